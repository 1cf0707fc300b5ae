/*
 * Ends a saturation save: cancels the progress dialog and finishes the activity;
 * SaturationSaveTask posts it to workHandler with a null bitmap.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class SaturationSaveDoneTask extends BitmapRunnable {
    final SaturationSaveTask task;

    SaturationSaveDoneTask(SaturationSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.progressDialog.cancel();
        this.task.activity.finish();
    }
}
