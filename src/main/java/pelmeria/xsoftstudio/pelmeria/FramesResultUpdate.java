/*
 * Runs on saveHandler and shows a finished frame preview in imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FramesResultUpdate extends BitmapRunnable {
    final FramesRenderTask task;

    FramesResultUpdate(FramesRenderTask task,Bitmap bitmap) {
        super(bitmap);
        this.task=task;
    }

    @Override
    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
    }
}
