package pelmeria.xsoftstudio.pelmeria;

// 刷新图片,只有有修改时才去修改图片
final class SepiaDirtyCheckRunnable implements Runnable {
    final SepiaRefreshTimerTask ist;

    SepiaDirtyCheckRunnable(SepiaRefreshTimerTask a) {
        this.ist = a;
    }

    @Override
    public void run() {
        // Reprocesses only when flagged, then clears the flag until the next change.
        if (this.ist.activity.changed == true) {
            this.ist.activity.startProcessing();
            this.ist.activity.changed = false;
        }
    }
}
