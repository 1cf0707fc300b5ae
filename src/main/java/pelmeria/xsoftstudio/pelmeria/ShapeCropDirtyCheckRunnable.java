package pelmeria.xsoftstudio.pelmeria;

// 刷新图片,只有有修改时才去修改图片
final class ShapeCropDirtyCheckRunnable implements Runnable {
    final ShapeCropRefreshTimerTask it;

    ShapeCropDirtyCheckRunnable(ShapeCropRefreshTimerTask a) {
        this.it = a;
    }

    @Override
    public void run() {
        // Redraws only when flagged, then clears the flag so one change means one run.
        if (this.it.activity.changed == true) {
            this.it.activity.startProcessing();
            this.it.activity.changed = false;
        }
    }
}
