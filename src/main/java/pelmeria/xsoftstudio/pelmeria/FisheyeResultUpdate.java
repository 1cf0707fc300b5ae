/*
 * Runs on the activity's saveHandler after a fisheye render: shows the square result in imageView
 * and cancels the dialog held by the render task.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FisheyeResultUpdate extends BitmapRunnable {
    final FisheyeRenderTask task;

    FisheyeResultUpdate(FisheyeRenderTask task,Bitmap bitmap) {
        super( bitmap);
        this.task=task;
    }

    @Override
    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
        task.dialog.cancel();
    }
}
