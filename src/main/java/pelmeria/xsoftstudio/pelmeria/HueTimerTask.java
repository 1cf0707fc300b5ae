/*
 * Runs on the Timer's thread and hands each tick to the activity's uiHandler as a
 * HueUpdateRunnable.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class HueTimerTask extends TimerTask {
    final ActivityHue activity;

    HueTimerTask(ActivityHue activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new HueUpdateRunnable(this));
    }
}
