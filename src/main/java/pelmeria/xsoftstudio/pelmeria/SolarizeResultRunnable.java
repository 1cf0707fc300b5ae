/*
 * Shows the inverted preview in imageView, then cancels the progress dialog handed to
 * SolarizeEffectTask.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SolarizeResultRunnable extends BitmapRunnable {

	final SolarizeEffectTask task;

	SolarizeResultRunnable(SolarizeEffectTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.activity.imageView.setImageBitmap(this.bitmap);
		task.progressDialog.cancel();
	}
}
