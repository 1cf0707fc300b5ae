/*
 * Runs on the UI handler for each timer tick. It starts a preview only when the activity's changed
 * flag is set, then clears the flag, so ticks without edits do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class EngraveTimerPost implements Runnable {
    
    final EngraveTimerTask task;

    EngraveTimerPost(EngraveTimerTask task) {
        this.task = task;
    }

    public void run() {
        if (task.activity.changed) {
            task.activity.startPreview();
            task.activity.changed = false;
        }
    }
}
