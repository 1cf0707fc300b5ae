/*
 * Runs after a SolarizeSaveTask: cancels that task's progress dialog, then finishes its activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SolarizeDoneTask extends BitmapRunnable {

	final SolarizeSaveTask task;

	SolarizeDoneTask(SolarizeSaveTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.progressDialog.cancel();
		task.activity.finish();
	}
}
