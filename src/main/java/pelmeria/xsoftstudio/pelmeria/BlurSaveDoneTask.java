/*
 * Last step of a blur save, posted to processHandler by BlurSaveTask after success and after
 * failure alike.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BlurSaveDoneTask extends BitmapRunnable {

	final BlurSaveTask task;

	BlurSaveDoneTask(BlurSaveTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	/**
	 * The dialog is closed before the activity finishes.
	 */
	@Override
	public void run() {
		task.dialog.cancel();
		task.activity.finish();
	}
}
