/*
 * Ends a sepia save by cancelling the progress dialog and finishing the activity; SepiaSaveTask
 * posts it with a null bitmap.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

final class SepiaSaveDoneTask extends BitmapRunnable {
    final SepiaSaveTask task;

    SepiaSaveDoneTask(SepiaSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.progressDialog.cancel();
        this.task.activity.finish();
    }
}
