/*
 * Carries a bordered preview from BorderRenderTask to a handler thread and sets it on the
 * activity's image view.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BorderResultTask extends BitmapRunnable {

	final BorderRenderTask task;

	BorderResultTask(BorderRenderTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	/**
	 * Runs on processHandler's thread and shows the bordered preview.
	 */
	@Override
	public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
	}
}
