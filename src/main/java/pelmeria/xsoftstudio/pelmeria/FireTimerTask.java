/*
 * Timer callback that only posts FireRefreshTask to the activity's handler, so the change check
 * runs on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FireTimerTask extends TimerTask {

    final ActivityFire activity;

    FireTimerTask(final ActivityFire activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new FireRefreshTask(this));
    }
}
