/*
 * Displays the bitmap built by SnowEffectTask in the activity's imageView, on the thread of
 * workHandler where it was posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SnowResultRunnable extends BitmapRunnable {

	final SnowEffectTask task;

	SnowResultRunnable(SnowEffectTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	public void run() {
		task.activity.imageView.setImageBitmap(this.bitmap);
	}
}
