/*
 * Puts the vignette preview from LomoVignetteTask into the activity's image view, posted through
 * the preview handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LomoResultRunnable extends BitmapRunnable {
    final LomoVignetteTask task;

    LomoResultRunnable(LomoVignetteTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
