/*
 * Turns each timer tick into a GrayscaleRefreshRunnable posted to the activity's uiHandler, and
 * that runnable decides whether a redraw is due.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class GrayscaleRefreshTimer extends TimerTask {
    final ActivityGrayscale activity;

    GrayscaleRefreshTimer(ActivityGrayscale activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the timer thread, so the refresh is posted through uiHandler instead.
        this.activity.uiHandler.post(new GrayscaleRefreshRunnable(this));
    }
}
