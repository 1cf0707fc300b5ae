/*
 * Runs after a TemperatureSaveTask: cancels that task's progress dialog, then finishes its
 * activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class TemperatureDoneTask extends BitmapRunnable {
	final TemperatureSaveTask task;

	TemperatureDoneTask(TemperatureSaveTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.progressDialog.cancel();
		task.activity.finish();
	}
}
