/*
 * Runs on the activity handler for each timer tick. If the amount changed since the last run, it
 * calls startFade and clears the changed flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class Fade2TimerPost implements Runnable {
    
    final Fade2TimerTask task;

    Fade2TimerPost(Fade2TimerTask task) {
        this.task = task;
    }

    public void run() {
        if (task.activity.changed) {
            task.activity.startFade();
            task.activity.changed = false;
        }
    }
}
