/*
 * Posted by ReflectionSaveTask after a save succeeds or fails; it cancels the progress dialog,
 * finishes the activity and never reads its bitmap.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ReflectionSaveFinish extends BitmapRunnable {
	final ReflectionSaveTask saveTask;
	
	ReflectionSaveFinish(ReflectionSaveTask task, Bitmap bitmap) {
		super(bitmap);
		saveTask = task;
	}
		
	@Override
	public void run() {
		saveTask.progressDialog.cancel();
		saveTask.activity.finish();
	}
}
