/*
 * Runs on the handler that FilterApplyTask posts to, and shows the finished preview bitmap in the
 * activity's currentImage view.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FilterResultUpdater extends BitmapRunnable {

    final FilterApplyTask task;
    FilterResultUpdater(final FilterApplyTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.currentImage.setImageBitmap(bitmap);
    }
}
