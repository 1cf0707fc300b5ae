/*
 * Carries a blurred preview from BlurTask back to a handler thread and puts it into the activity's
 * image view.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BlurResultTask extends BitmapRunnable {

	final BlurTask task;

	BlurResultTask(BlurTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}

	/**
	 * Runs on processHandler's thread and shows the blurred preview.
	 */
	@Override
	public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
	}
}
