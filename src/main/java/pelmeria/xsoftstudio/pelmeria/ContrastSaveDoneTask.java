/*
 * Final step of the contrast save, posted whether the writing worked or not. It closes the
 * progress dialog and finishes the activity; bitmap is null.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ContrastSaveDoneTask extends BitmapRunnable {
    final ContrastSaveTask saveTask;

    ContrastSaveDoneTask(ContrastSaveTask saveTask, Bitmap bitmap) {
        super(bitmap);
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.progressDialog.cancel(); saveTask.activity.finish();
    }
}
