/*
 * On each timer tick, posts a GammaRefreshRunnable to ActivityGamma's uiHandler, so the
 * changed-flag check runs on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class GammaRefreshTimer extends TimerTask {
    final ActivityGamma activity;

    GammaRefreshTimer(ActivityGamma activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new GammaRefreshRunnable(this));
    }
}
