/*
 * Runs after a SmoothSaveTask: cancels that task's progress dialog, then finishes its activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SmoothDoneTask extends BitmapRunnable {

	final SmoothSaveTask task;

	SmoothDoneTask(SmoothSaveTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.progressDialog.cancel();
		task.activity.finish();
	}
}
