/*
 * Posted on each timer tick. When changed is set, it calls startFire once and clears the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class FireRefreshTask implements Runnable {

    final FireTimerTask task;
    FireRefreshTask(FireTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.activity.changed) {
            task.activity.startFire();
            task.activity.changed=false;
        }
    }
}
