/*
 * Fires on a java.util.Timer thread and only forwards the check to the activity's timerHandler,
 * where SepiaDirtyCheckRunnable reads and clears changed.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

final class SepiaRefreshTimerTask extends TimerTask {
    final ActivitySepia activity;

    SepiaRefreshTimerTask(ActivitySepia a) {
        this.activity = a;
    }

    @Override
    public void run() {
        this.activity.timerHandler.post(new SepiaDirtyCheckRunnable(this));
    }
}
