/*
 * Runs on the preview handler's thread after an emboss preview is computed: it shows the new
 * bitmap in the activity's image view, then cancels the task's progress dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class EmbossResultUpdate extends BitmapRunnable {
    
    final EmbossFilterTask task;

    EmbossResultUpdate(EmbossFilterTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    public void run() {
        task.activity.imageView.setImageBitmap(bitmap);
        task.dialog.cancel();
    }
}
