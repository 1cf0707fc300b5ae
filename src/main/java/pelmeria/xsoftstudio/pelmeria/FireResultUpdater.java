/*
 * Runs on the handler that FireOverlayTask posts to, and shows the composed fire preview in the
 * activity's imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FireResultUpdater extends BitmapRunnable {

    final FireOverlayTask task;
    FireResultUpdater(final FireOverlayTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
    }
}
