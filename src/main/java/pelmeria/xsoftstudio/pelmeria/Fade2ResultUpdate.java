/*
 * Runs on the activity's save handler and only puts the faded bitmap into the image view.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class Fade2ResultUpdate extends BitmapRunnable {
    
    final Fade2FilterTask task;

    Fade2ResultUpdate(Fade2FilterTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
    }
}
