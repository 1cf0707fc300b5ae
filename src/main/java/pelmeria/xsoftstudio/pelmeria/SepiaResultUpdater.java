/*
 * Puts a finished sepia bitmap into the activity's image view when SepiaTask posts it to
 * workHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class SepiaResultUpdater extends BitmapRunnable {
    final SepiaTask task;

    SepiaResultUpdater(SepiaTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
