/*
 * Checked on timerHandler at each ShapeCropRefreshTimerTask tick; it reruns the shape crop only
 * when changed is set, then clears it so later ticks do nothing until the next change.
 */
package pelmeria.xsoftstudio.pelmeria;

final class ShapeCropDirtyCheckRunnable implements Runnable {
    final ShapeCropRefreshTimerTask timerTask;

    ShapeCropDirtyCheckRunnable(ShapeCropRefreshTimerTask a) {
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
