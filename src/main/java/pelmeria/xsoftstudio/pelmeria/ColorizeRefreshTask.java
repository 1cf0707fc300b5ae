/*
 * Runs on timerHandler at each tick and starts reprocessing only when changed is set, then clears
 * the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class ColorizeRefreshTask implements Runnable {
    final ColorizeTimerTask timerTask;

    ColorizeRefreshTask(ColorizeTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if(timerTask.activity.changed) { timerTask.activity.startProcessing(); timerTask.activity.changed = false; }
    }
}
