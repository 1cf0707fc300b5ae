/*
 * Shows a finished decorate preview by setting this runnable's bitmap as the image of the decorate
 * task's activity imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class DecorateResultPoster extends BitmapRunnable {
	final DecorateTask decorateTask;
	
	DecorateResultPoster(DecorateTask decorateTask, Bitmap bitmap) {
		super(bitmap);
		this.decorateTask = decorateTask;
	}

	@Override
	public void run() {
		decorateTask.activity.imageView.setImageBitmap(bitmap);
	}
}
