/*
 * Shows the noised preview bitmap from NoiseTask in the activity's image view, once posted to
 * previewHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class NoiseResult extends BitmapRunnable {
	final NoiseTask task;
	
	NoiseResult(NoiseTask thread, Bitmap bitmap) {
		super(bitmap);
		task = thread;
	}
	
    public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
    }
}
