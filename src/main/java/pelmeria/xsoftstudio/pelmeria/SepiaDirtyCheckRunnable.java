/*
 * Runs on timerHandler at each SepiaRefreshTimerTask tick and starts sepia processing only when
 * the seek bar has flagged a change since the last run.
 */
package pelmeria.xsoftstudio.pelmeria;

final class SepiaDirtyCheckRunnable implements Runnable {
    final SepiaRefreshTimerTask timerTask;

    SepiaDirtyCheckRunnable(SepiaRefreshTimerTask a) {
        this.timerTask = a;
    }

    @Override
    public void run() {
        if (this.timerTask.activity.changed) {
            this.timerTask.activity.startProcessing();
            this.timerTask.activity.changed = false;
        }
    }
}
