package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/*
* 关闭对话框并结束界面
*/
final class RatioSaveDoneTask extends BitmapRunnable
{
    final RatioSaveTask task;

    RatioSaveDoneTask(RatioSaveTask it, Bitmap b)
    {
        super(b);
        this.task = it;
    }

    @Override
    public void run()
    {
        // Cancels RatioSaveTask's progress dialog, then finishes its adjustActivity.
        this.task.progressDialog.cancel();
        this.task.adjustActivity.finish();
    }
}
