/*
 * Shows the overlay preview built by OthersOverlayTask in the activity's image view, once posted
 * to previewHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class OthersOverlayResult extends BitmapRunnable {
	final OthersOverlayTask task;
	
	OthersOverlayResult(OthersOverlayTask thread, Bitmap bitmap) {
		super(bitmap);
		task = thread;
	}
	
    public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
    }
}
