/*
 * Posted when FilterSaveTask ends, whether it succeeded or failed; it cancels the progress dialog
 * and finishes the activity, leaving bitmap unused.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FilterSaveDone extends BitmapRunnable {

    final FilterSaveTask task;
    FilterSaveDone(final FilterSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.cancel();
        task.activity.finish();
    }
}
