/*
 * Runs on the Timer thread and only posts a FadeTimerPost to the activity's UI handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FadeTimerTask extends TimerTask {

    final ActivityFade activity;

    FadeTimerTask(ActivityFade activity) {
        this.activity = activity;
    }

    public void run() {
        activity.uiHandler.post(new FadeTimerPost(this));
    }
}
