/*
 * Last step of a flip/rotate save: cancels the task's dialog and finishes the activity. It is
 * posted even after a failed write.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FlipRotateSaveDone extends BitmapRunnable {
    final FlipRotateSaveTask task;

    FlipRotateSaveDone(FlipRotateSaveTask task,Bitmap bitmap) {
        super(bitmap);
        this.task=task;
    }

    @Override
    public void run() {
        task.dialog.cancel();
        task.activity.finish();
    }
}
