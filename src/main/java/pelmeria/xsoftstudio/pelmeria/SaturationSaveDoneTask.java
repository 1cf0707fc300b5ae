package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

// 关闭对话框并结束界面
final class SaturationSaveDoneTask extends BitmapRunnable {
    final SaturationSaveTask task;

    SaturationSaveDoneTask(SaturationSaveTask a, Bitmap b) {
        super(b);
        this.task = a;
    }

    @Override
    public void run() {
        // Cancels the save task's progress dialog before finishing its activity.
        this.task.progressDialog.cancel();
        this.task.activity.finish();
    }
}
