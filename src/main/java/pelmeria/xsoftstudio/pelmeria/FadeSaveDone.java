package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FadeSaveDone extends BitmapRunnable {

    final FadeSaveTask2 task;
    FadeSaveDone(final FadeSaveTask2 task, Bitmap originalBitmap) {
        super(originalBitmap);
        this.task = task;
    }

    @Override
    public void run() {
        // Closes the progress dialog first, then ends the activity.
        task.dialog.cancel();
        task.activity.finish();
    }
}
