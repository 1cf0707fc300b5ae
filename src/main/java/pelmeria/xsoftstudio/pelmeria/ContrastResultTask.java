/*
 * ContrastFilterTask posts this to previewHandler. It shows the finished preview in imageView, so
 * previewHandler must run on the UI thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ContrastResultTask extends BitmapRunnable {
    final ContrastFilterTask filterTask;

    ContrastResultTask(ContrastFilterTask filterTask, Bitmap bitmap) {
        super(bitmap);
        this.filterTask = filterTask;
    }

    @Override
    public void run() {
        filterTask.activity.imageView.setImageBitmap(bitmap);
    }
}
