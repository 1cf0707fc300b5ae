/*
 * Displays the quantized preview from QuantizeTask in the activity's image view; QuantizeTask
 * posts it to workHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class QuantizeResult extends BitmapRunnable {
	final QuantizeTask task;
	
	QuantizeResult(QuantizeTask thread, Bitmap bitmap) {
		super(bitmap);
		task = thread;
	}
	
    public void run() {
		task.activity.imageView.setImageBitmap(bitmap);
    }
}
