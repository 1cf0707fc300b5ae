/*
 * Runs on the preview handler's thread after an engrave preview is computed: it shows the new
 * bitmap in the activity's image view, then cancels the task's progress dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class EngraveResultUpdate extends BitmapRunnable {
    
    final EngraveFilterTask task;

    EngraveResultUpdate(EngraveFilterTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
        task.dialog.cancel();
    }
}
