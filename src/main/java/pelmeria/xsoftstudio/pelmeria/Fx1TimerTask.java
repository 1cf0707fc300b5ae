/*
 * Runs on the Timer thread and only posts an Fx1Tick to the activity's handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class Fx1TimerTask extends TimerTask {
    final ActivityFx1 activity;

    Fx1TimerTask(ActivityFx1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new Fx1Tick(this));
    }
}
