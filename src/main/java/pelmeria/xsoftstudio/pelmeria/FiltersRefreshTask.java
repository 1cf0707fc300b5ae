/*
 * Posted on each timer tick. If filterChanged is set, it starts one filter thread and clears the
 * flag, so many changes between ticks cause a single rebuild.
 */
package pelmeria.xsoftstudio.pelmeria;

class FiltersRefreshTask implements Runnable {

    final FiltersTimerTask task;
    FiltersRefreshTask(final FiltersTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.activity.filterChanged) {
            task.activity.startFilterThread();
            task.activity.filterChanged=false;
        }
    }
}
