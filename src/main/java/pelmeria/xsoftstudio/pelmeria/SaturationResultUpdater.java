/*
 * Shows a finished saturation bitmap in the activity's image view once SaturationTask posts it to
 * workHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class SaturationResultUpdater extends BitmapRunnable {
    final SaturationTask task;

    SaturationResultUpdater(SaturationTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
