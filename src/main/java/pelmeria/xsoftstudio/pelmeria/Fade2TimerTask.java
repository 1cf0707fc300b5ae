/*
 * Runs on the Timer thread and only posts a Fade2TimerPost to activity.handler, so the fade is
 * started on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class Fade2TimerTask extends TimerTask {
    
    final ActivityFade2 activity;

    Fade2TimerTask(ActivityFade2 activity) {
        this.activity = activity;
    }

    public void run() {
        activity.handler.post(new Fade2TimerPost(this));
    }
}
