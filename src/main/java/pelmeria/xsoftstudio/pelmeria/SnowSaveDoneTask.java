/*
 * Posted once a snow save ends: it cancels the task's progress dialog, then finishes the activity,
 * leaving its bitmap unused.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SnowSaveDoneTask extends BitmapRunnable {

	final SnowSaveTask task;

	SnowSaveDoneTask(SnowSaveTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	/**
	 * It holds a SnowSaveTask and closes that task's dialog and activity.
	 */
	public void run() {
		task.progressDialog.cancel();
		task.activity.finish();
	}
}
