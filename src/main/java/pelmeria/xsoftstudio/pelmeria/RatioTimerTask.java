/*
 * Timer callback that posts a RatioTimerTick to the activity's timerHandler on each run, moving
 * that work off the Timer thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class RatioTimerTask extends TimerTask {

    final ActivityAdjustRatio activity;
    RatioTimerTask(final ActivityAdjustRatio activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.post(new RatioTimerTick(this));
    }
}
