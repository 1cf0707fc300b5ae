/*
 * Posted after LoveSaveTask ends, on success or failure, to close the progress dialog and finish
 * the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LoveSaveFinish extends BitmapRunnable {
	final LoveSaveTask saveTask;
	
	LoveSaveFinish(LoveSaveTask task, Bitmap bitmap) {
		super(bitmap);
		saveTask = task;
	}
	
	public void run() {
		saveTask.dialog.cancel();
		saveTask.activity.finish();
	}
}
