/*
 * Fires on the Timer's thread and only posts a DecorateRefreshTask to uiHandler, where the
 * decorate preview is started if needed.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class DecorateTimerTask extends TimerTask {
    final ActivityDecorate activity;

    DecorateTimerTask(ActivityDecorate activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.post(new DecorateRefreshTask(this));
    }
}
