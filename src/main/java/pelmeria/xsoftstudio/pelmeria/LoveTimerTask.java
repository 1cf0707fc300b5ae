/*
 * Posts a LoveUpdateRunnable to the activity's uiHandler on each Timer tick, leaving the Timer
 * thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class LoveTimerTask extends TimerTask {
    final ActivityLove activity;

    LoveTimerTask(ActivityLove activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new LoveUpdateRunnable(this));
    }
}
