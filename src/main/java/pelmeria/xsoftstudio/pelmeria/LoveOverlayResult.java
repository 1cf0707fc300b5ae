/*
 * Shows a finished love-overlay preview in the activity's image view, once LoveOverlayTask posts
 * it to previewHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class LoveOverlayResult extends BitmapRunnable {
	final LoveOverlayTask task;
	
	LoveOverlayResult(LoveOverlayTask task, Bitmap bitmap) {
		super(bitmap);
		this.task = task;
	}
	
    public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
    }
}
