/*
 * When changed is set, it starts a preview and clears the flag, so any number of changes between
 * ticks give one preview.
 */
package pelmeria.xsoftstudio.pelmeria;

class LomoUpdateRunnable implements Runnable {
    final LomoTimerTask task;

    LomoUpdateRunnable(LomoTimerTask task) {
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
