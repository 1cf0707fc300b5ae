/*
 * Fires on the Timer's thread and only posts a ColorsRefreshTask to timerHandler, where the change
 * check runs.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class ColorsTimerTask extends TimerTask {
    final ActivityColors activity;

    ColorsTimerTask(ActivityColors activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.post(new ColorsRefreshTask(this));
    }
}
