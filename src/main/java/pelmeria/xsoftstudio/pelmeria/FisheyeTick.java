/*
 * Runs on the activity's handler at each timer tick and starts a fisheye render only if the
 * settings changed. It then clears the flag, so any number of changes between ticks cause one
 * render.
 */
package pelmeria.xsoftstudio.pelmeria;

class FisheyeTick implements Runnable {
    final FisheyeTimerTask task;

    FisheyeTick(FisheyeTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.changed) {
            task.activity.startFisheye();
            task.activity.changed = false;
        }
    }
}
