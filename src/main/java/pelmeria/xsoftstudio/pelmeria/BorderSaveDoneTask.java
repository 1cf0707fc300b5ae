/*
 * Last step of a border save, posted to processHandler by BorderSaveTask after success and after
 * failure alike.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BorderSaveDoneTask extends BitmapRunnable {

	final BorderSaveTask task;

	BorderSaveDoneTask(BorderSaveTask task, Bitmap bitmap) {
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
