/*
 * Delivers a cropped bitmap from RatioCropTask to the crop activity's imageView when a handler
 * runs it.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Shows a bitmap produced by the crop task. It touches the view, so it must run on the UI thread.
 */
class RatioResultRunnable extends BitmapRunnable {
    /**
     * The crop task whose activity owns the view being updated.
     */
    final RatioCropTask host;

    RatioResultRunnable(RatioCropTask cropTask, Bitmap bitmap) {
        super(bitmap);
        this.host = cropTask;
    }

    @Override
    public void run() {
        this.host.activity.imageView.setImageBitmap(this.bitmap);
    }
}
