/*
 * Runs on the preview handler after GrayscaleSaveTask ends, with or without an error, cancelling
 * the progress dialog and then finishing the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class GrayscaleDoneRunnable extends BitmapRunnable {
    final GrayscaleSaveTask task;

    GrayscaleDoneRunnable(GrayscaleSaveTask task,
            Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.dialog.cancel();
        this.task.activity.finish();
    }
}
