/*
 * Each Timer tick posts a LightsUpdateRunnable to the activity's uiHandler, moving the check off
 * the Timer thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class LightsTimerTask extends TimerTask {
    final ActivityLights activity;

    LightsTimerTask(ActivityLights activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new LightsUpdateRunnable(this));
    }
}
