/*
 * Runs on saveHandler and shows a finished flip/rotate preview in imageView. Unlike the fisheye
 * update, it touches no dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FlipRotateResultUpdate extends BitmapRunnable {
    final FlipRotateRenderTask task;

    FlipRotateResultUpdate(FlipRotateRenderTask task,Bitmap bitmap) {
        super(bitmap);
        this.task=task;
    }

    @Override
    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
    }
}
