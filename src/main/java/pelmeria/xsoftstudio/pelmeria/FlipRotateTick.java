/*
 * Runs on the activity's handler at each tick and starts a flip/rotate render only when changed is
 * set, then clears it. Bursts of changes therefore produce one render.
 */
package pelmeria.xsoftstudio.pelmeria;

class FlipRotateTick implements Runnable {
    final FlipRotateTimerTask task;

    FlipRotateTick(FlipRotateTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.changed) {
            task.activity.startFlipRotate();
            task.activity.changed = false;
        }
    }
}
