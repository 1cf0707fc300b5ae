/*
 * Puts the bitmap from TemperatureEffectTask into the activity's imageView, on the thread of
 * workHandler where it is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class TemperatureResultRunnable extends BitmapRunnable {

	final TemperatureEffectTask task;

	TemperatureResultRunnable(TemperatureEffectTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.activity.imageView.setImageBitmap(this.bitmap);
	}
}
