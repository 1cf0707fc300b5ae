/*
 * Posted once OthersSaveTask ends, to close the progress dialog and finish the activity after
 * success or failure.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class OthersSaveFinish extends BitmapRunnable {
	final OthersSaveTask task;
	
	OthersSaveFinish(OthersSaveTask st, Bitmap b) {
		super(b);
		task = st;
	}
	
	public void run() {
		task.dialog.cancel();
		task.activity.finish();
	}
}
