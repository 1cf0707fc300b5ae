/*
 * Posted by ImageLoadThread once its copy and decode succeed: it closes the loader's progress
 * dialog, sets hasImage, then shows the full-size bitmap in imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ApplyBitmapRunnable extends BitmapRunnable {
    final ImageLoadThread loader;

    ApplyBitmapRunnable(ImageLoadThread loader, Bitmap source) {
        super(source);
        this.loader = loader;
    }

    public void run() {
        loader.progressDialog.cancel();
        loader.activity.hasImage = true;
        loader.activity.imageView.setImageBitmap(bitmap);
    }
}
