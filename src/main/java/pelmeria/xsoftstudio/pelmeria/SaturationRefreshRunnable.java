/*
 * Periodic refresh for the saturation screen: a change flagged since the previous tick starts one
 * new processing run, and ticks without a flag do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

final class SaturationRefreshRunnable implements Runnable {
    final SaturationTimerTask timerTask;

    SaturationRefreshRunnable(SaturationTimerTask s) {
        this.timerTask = s;
    }

    @Override
    public void run() {
        // Only reprocesses when a change was flagged, then clears the flag so one change triggers
        // one run.
        if (this.timerTask.activity.changed) {
            this.timerTask.activity.startProcessing();
            this.timerTask.activity.changed = false;
        }
    }
}
