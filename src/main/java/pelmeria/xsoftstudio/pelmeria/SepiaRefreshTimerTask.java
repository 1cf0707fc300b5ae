package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

// 定时器动作(定时检查是否有图片修改)
final class SepiaRefreshTimerTask extends TimerTask {
    final ActivitySepia activity;

    SepiaRefreshTimerTask(ActivitySepia a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Runs on the Timer thread, so the check is handed to timerHandler.
        this.activity.timerHandler.post(new SepiaDirtyCheckRunnable(this));
    }
}
