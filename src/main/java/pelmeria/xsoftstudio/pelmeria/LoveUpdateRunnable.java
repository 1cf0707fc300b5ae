/*
 * Runs startPreview only when changed is set and then clears the flag, so changes between ticks
 * produce a single preview.
 */
package pelmeria.xsoftstudio.pelmeria;

class LoveUpdateRunnable implements Runnable {
    final LoveTimerTask task;

    LoveUpdateRunnable(LoveTimerTask task) {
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
