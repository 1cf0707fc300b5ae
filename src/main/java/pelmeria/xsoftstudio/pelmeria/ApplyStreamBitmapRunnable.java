/*
 * Posted by StreamImageLoadThread after a successful load; unlike ApplyBitmapRunnable it sets
 * hasImage and shows the bitmap first, and only then cancels the progress dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ApplyStreamBitmapRunnable extends BitmapRunnable {
    final StreamImageLoadThread thread;

    ApplyStreamBitmapRunnable(StreamImageLoadThread thread, Bitmap bitmap) {
        super(bitmap);
        this.thread = thread;
    }

    public void run() {
        thread.activity.hasImage = true;
        thread.activity.imageView.setImageBitmap(bitmap);
        thread.progressDialog.cancel();
    }
}
