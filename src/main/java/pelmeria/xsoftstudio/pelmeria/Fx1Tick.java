/*
 * Runs on ActivityFx1's handler at each tick. If a listener has set changed, it calls startEffect
 * and clears the flag, so repeated changes between ticks cause a single render.
 */
package pelmeria.xsoftstudio.pelmeria;

class Fx1Tick implements Runnable {
    final Fx1TimerTask task;

    Fx1Tick(Fx1TimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.changed) {
            task.activity.startEffect();
            task.activity.changed = false;
        }
    }
}
