/*
 * Runs on the Timer thread and only posts a FlipRotateTick to the activity's handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FlipRotateTimerTask extends TimerTask {
    final ActivityFlipRotate activity;

    FlipRotateTimerTask(ActivityFlipRotate activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new FlipRotateTick(this));
    }
}
