/*
 * Runs on the preview handler and only shows the vignetted bitmap; FadeFilterTask holds no dialog
 * to close.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FadeResultUpdate extends BitmapRunnable {
    
    final FadeFilterTask task;

    FadeResultUpdate(FadeFilterTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
    }
}
