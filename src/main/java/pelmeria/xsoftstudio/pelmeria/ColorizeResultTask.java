/*
 * Shows a finished colorize preview. ColorizeFilterTask posts it to processHandler, and it puts
 * the bitmap into imageView, so processHandler must run on the UI thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ColorizeResultTask extends BitmapRunnable {
    final ColorizeFilterTask filterTask;

    ColorizeResultTask(ColorizeFilterTask filterTask, Bitmap bitmap) {
        super(bitmap);
        this.filterTask = filterTask;
    }

    @Override
    public void run() {
        filterTask.activity.imageView.setImageBitmap(bitmap);
    }
}
