/*
 * Puts the lights preview from LightsOverlayTask into the activity's image view, run through the
 * preview handler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LightsResultRunnable extends BitmapRunnable {
    final LightsOverlayTask task;

    LightsResultRunnable(LightsOverlayTask task,
            Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
