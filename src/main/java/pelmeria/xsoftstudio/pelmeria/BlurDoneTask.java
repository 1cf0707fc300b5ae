package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BlurDoneTask extends BitmapRunnable {

	final SnowSaveTask task;

	BlurDoneTask(SnowSaveTask task, Bitmap bitmap) {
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
