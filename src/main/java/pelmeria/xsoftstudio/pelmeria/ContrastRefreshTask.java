/*
 * Runs on uiHandler at each tick and starts a new preview only when changed is set, then clears
 * the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class ContrastRefreshTask implements Runnable {
    final ContrastTimerTask timerTask;

    ContrastRefreshTask(ContrastTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        if(timerTask.activity.changed) { timerTask.activity.startPreview(); timerTask.activity.changed = false; }
    }
}
