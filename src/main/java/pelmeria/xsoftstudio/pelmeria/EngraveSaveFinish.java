/*
 * Last step of an engrave save, posted whether or not the save succeeded: it cancels the progress
 * dialog and finishes the activity; the bitmap argument is not read.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class EngraveSaveFinish extends BitmapRunnable {
    
    final EngraveSaveTask task;

    EngraveSaveFinish(EngraveSaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    public void run() {
        task.dialog.cancel();
        task.activity.finish();
    }
}
