/*
 * Runs on the activity's handler at each tick and starts a frame render only when changed is set,
 * then clears it. Repeated changes between ticks yield one render.
 */
package pelmeria.xsoftstudio.pelmeria;

class FramesTick implements Runnable {
    final FramesTimerTask task;

    FramesTick(FramesTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.changed) {
            task.activity.startFrames();
            task.activity.changed = false;
        }
    }
}
