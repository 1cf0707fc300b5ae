/*
 * Posted by BrightnessFilterTask through processHandler, it puts the adjusted bitmap into the
 * activity's imageView on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class ShowBitmapTask extends BitmapRunnable{
	
	final BrightnessFilterTask task;

	ShowBitmapTask(BrightnessFilterTask task, Bitmap bitmap){
		super(bitmap);
		this.task = task;
	}
	
	@Override
	public void run(){
		task.activity.imageView.setImageBitmap(bitmap);
	}
}
