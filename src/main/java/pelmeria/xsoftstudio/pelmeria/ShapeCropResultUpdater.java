/*
 * Shows the cropped and masked bitmap from ShapeCropTask in the activity's image view after it is
 * posted to workHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class ShapeCropResultUpdater extends BitmapRunnable {
    final ShapeCropTask task;

    ShapeCropResultUpdater(ShapeCropTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
