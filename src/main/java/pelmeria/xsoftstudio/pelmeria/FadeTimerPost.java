/*
 * Runs on the UI handler for each timer tick. It starts a preview only when the seek listener has
 * set the changed flag, then clears the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class FadeTimerPost implements Runnable {

    final FadeTimerTask task;

    FadeTimerPost(FadeTimerTask task) {
        this.task = task;
    }

    public void run() {
        if (task.activity.changed) {
            task.activity.startPreview();
            task.activity.changed = false;
        }
    }
}
