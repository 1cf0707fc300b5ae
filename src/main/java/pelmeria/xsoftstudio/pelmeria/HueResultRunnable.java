/*
 * Shows the preview bitmap built by HueAdjustTask in the activity's image view, run through the
 * preview handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class HueResultRunnable extends BitmapRunnable {
    final HueAdjustTask task;

    HueResultRunnable(HueAdjustTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
