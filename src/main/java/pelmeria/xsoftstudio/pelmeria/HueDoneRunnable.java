/*
 * Posted after HueSaveTask ends, with or without an error. It cancels the progress dialog, then
 * finishes the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class HueDoneRunnable extends BitmapRunnable {
    final HueSaveTask task;

    HueDoneRunnable(HueSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.dialog.cancel();
        this.task.activity.finish();
    }
}
