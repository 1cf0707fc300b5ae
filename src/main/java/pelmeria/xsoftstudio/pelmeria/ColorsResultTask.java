/*
 * ColorsOverlayTask posts this to processHandler. It puts the finished overlay preview into
 * imageView, which has to happen on the UI thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ColorsResultTask extends BitmapRunnable {
    final ColorsOverlayTask filterTask;

    ColorsResultTask(ColorsOverlayTask filterTask, Bitmap bitmap) {
        super(bitmap);
        this.filterTask = filterTask;
    }

    @Override
    public void run() {
        filterTask.activity.imageView.setImageBitmap(bitmap);
    }
}
