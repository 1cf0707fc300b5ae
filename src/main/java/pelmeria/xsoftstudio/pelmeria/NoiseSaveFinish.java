/*
 * Runs after NoiseSaveTask, on success or failure, closing the progress dialog and finishing the
 * activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class NoiseSaveFinish extends BitmapRunnable {
	final NoiseSaveTask task;
	
	NoiseSaveFinish(NoiseSaveTask st, Bitmap b) {
		super(b);
		task = st;
	}
	
	public void run() {
		task.dialog.cancel();
		task.activity.finish();
	}
}
