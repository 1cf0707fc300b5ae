/*
 * Shows a finished dither preview by setting this runnable's bitmap as the image of the dither
 * task's activity imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class DitherResultPoster extends BitmapRunnable {
	final DitherTask ditherTask;

	DitherResultPoster(DitherTask ditherTask, Bitmap bitmap){
		super(bitmap);
		this.ditherTask = ditherTask;
	}
	
	@Override
	public void run() {
		ditherTask.activity.imageView.setImageBitmap(bitmap);
	}
}
