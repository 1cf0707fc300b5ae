/*
 * Posted when LightsSaveTask ends, whether or not it failed. It cancels the progress dialog and
 * finishes the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LightsDoneRunnable extends BitmapRunnable {
    final LightsSaveTask task;

    LightsDoneRunnable(LightsSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.dialog.cancel();
        this.task.activity.finish();
    }
}
