/*
 * Run after LomoSaveTask ends, even after an error. It cancels the progress dialog and finishes
 * the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LomoDoneRunnable extends BitmapRunnable {
    final LomoSaveTask task;

    LomoDoneRunnable(LomoSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.dialog.cancel();
        this.task.activity.finish();
    }
}
