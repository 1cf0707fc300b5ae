/*
 * Last step of a fade save, posted to ActivityFade2's saveHandler by Fade2SaveTask after success
 * and after failure; its bitmap is null and not used.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class Fade2SaveDone extends BitmapRunnable {

    final Fade2SaveTask task;
    Fade2SaveDone(final Fade2SaveTask task, Bitmap bitmap) {
        super(bitmap);
        this.task = task;
    }

    @Override
    public void run() {
        // Closes the progress dialog first, then ends the activity.
        task.dialog.cancel();
        task.activity.finish();
    }
}
