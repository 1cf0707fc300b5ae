/*
 * Runs on a java.util.Timer thread and forwards each tick to the activity's timerHandler as a
 * ShapeCropDirtyCheckRunnable.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

final class ShapeCropRefreshTimerTask extends TimerTask {
    final ActivityShapeCrop activity;

    ShapeCropRefreshTimerTask(ActivityShapeCrop a) {
        this.activity = a;
    }

    @Override
    public void run() {
        this.activity.timerHandler.post(new ShapeCropDirtyCheckRunnable(this));
    }
}
