/*
 * Fires on the Timer's thread and only posts a ContrastRefreshTask to uiHandler, where changed is
 * checked.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class ContrastTimerTask extends TimerTask {
    final ActivityContrast activity;

    ContrastTimerTask(ActivityContrast activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.post(new ContrastRefreshTask(this));
    }
}
