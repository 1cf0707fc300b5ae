/*
 * Posts a LomoUpdateRunnable to the activity's uiHandler on each Timer tick, off the Timer thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class LomoTimerTask extends TimerTask {
    final ActivityLomo activity;

    LomoTimerTask(ActivityLomo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new LomoUpdateRunnable(this));
    }
}
