/*
 * Handler callback from ReflectionEffectTask that puts its combined preview bitmap into the
 * activity's imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ReflectionImageUpdater extends BitmapRunnable {
	final ReflectionEffectTask processor;
	
	ReflectionImageUpdater(ReflectionEffectTask processor, Bitmap bitmap) {
		super(bitmap);
		this.processor = processor;
	}
	
	@Override
	public void run() {
		processor.activity.imageView.setImageBitmap(bitmap);
	}
}
