/*
 * If changed is set, it starts one preview and clears the flag, so changes made between ticks
 * merge into one preview.
 */
package pelmeria.xsoftstudio.pelmeria;

class LightsUpdateRunnable implements Runnable {
    final LightsTimerTask task;

    LightsUpdateRunnable(LightsTimerTask task) {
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
