/*
 * Fires on the Timer's background thread and only posts an EmbossTimerPost to the activity's UI
 * handler, so the preview is started from that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class EmbossTimerTask extends TimerTask {
    
    final ActivityEmboss activity;

    EmbossTimerTask(ActivityEmboss activity) {
        this.activity = activity;
    }

    public void run() {
        activity.uiHandler.post(new EmbossTimerPost(this));
    }
}
