/*
 * Shows a finished duotone preview by setting this runnable's bitmap as the image of the duotone
 * task's activity imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class DuotoneResultPoster extends BitmapRunnable {
	final DuotoneTask duotoneTask;
	
	DuotoneResultPoster(DuotoneTask duotoneTask, Bitmap bitmap) {
		super(bitmap);
		this.duotoneTask = duotoneTask;
	}

	@Override
	public void run() {
		duotoneTask.activity.imageView.setImageBitmap(bitmap);
	}
}
