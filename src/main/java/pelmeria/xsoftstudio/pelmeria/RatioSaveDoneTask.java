/*
 * Runs after a ratio save to close the save task's progress dialog and then finish its activity;
 * run never reads the bitmap it carries.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class RatioSaveDoneTask extends BitmapRunnable
{
    final RatioSaveTask task;

    RatioSaveDoneTask(RatioSaveTask task, Bitmap bitmap)
    {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run()
    {
        // Cancels RatioSaveTask's progress dialog, then finishes its adjustActivity.
        this.task.progressDialog.cancel();
        this.task.adjustActivity.finish();
    }
}
