/*
 * Closes the progress dialog and finishes the activity after ColorsSaveTask, on success or failure
 * alike; bitmap is null.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ColorsSaveDoneTask extends BitmapRunnable {
    final ColorsSaveTask saveTask;

    ColorsSaveDoneTask(ColorsSaveTask saveTask, Bitmap bitmap) {
        super(bitmap);
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        saveTask.progressDialog.cancel(); saveTask.activity.finish();
    }
}
