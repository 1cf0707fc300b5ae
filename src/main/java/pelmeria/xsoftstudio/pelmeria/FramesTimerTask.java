/*
 * Runs on the Timer thread and only posts a FramesTick to the activity's handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FramesTimerTask extends TimerTask {
    final ActivityFrames activity;

    FramesTimerTask(ActivityFrames activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new FramesTick(this));
    }
}
