/*
 * Runs on timerHandler at each tick. When changed is set, it starts the overlay processing and
 * clears the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class ColorsRefreshTask implements Runnable {
    final ColorsTimerTask timerTask;

    ColorsRefreshTask(ColorsTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if(timerTask.activity.changed) { timerTask.activity.startProcessing(); timerTask.activity.changed = false; }
    }
}
