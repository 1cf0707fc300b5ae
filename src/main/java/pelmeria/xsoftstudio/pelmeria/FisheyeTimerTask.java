/*
 * Fires on the Timer's own thread and only posts a FisheyeTick to the activity's handler, so the
 * check runs on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FisheyeTimerTask extends TimerTask {
    final ActivityFisheye activity;

    FisheyeTimerTask(ActivityFisheye activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new FisheyeTick(this));
    }
}
