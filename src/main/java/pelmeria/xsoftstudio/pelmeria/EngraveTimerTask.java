/*
 * Fires on the Timer's background thread and only posts an EngraveTimerPost to the activity's UI
 * handler, so the preview is started from that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class EngraveTimerTask extends TimerTask {
    
    final ActivityEngrave activity;

    EngraveTimerTask(ActivityEngrave activity) {
        this.activity = activity;
    }

    public void run() {
        activity.uiHandler.post(new EngraveTimerPost(this));
    }
}
