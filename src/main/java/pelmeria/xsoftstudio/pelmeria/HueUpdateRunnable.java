/*
 * Starts a preview only when changed is set, then clears it. Several level changes between ticks
 * therefore give a single preview.
 */
package pelmeria.xsoftstudio.pelmeria;

class HueUpdateRunnable implements Runnable {
    final HueTimerTask task;

    HueUpdateRunnable(HueTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.activity.changed) {
            this.task.activity.startPreview();
            this.task.activity.changed = false;
        }
    }
}
