/*
 * Last step posted after SaveBrightnessTask; it uses only the task's dialog and activity and
 * ignores the bitmap.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BrightnessFinishTask extends BitmapRunnable{
	
	final SaveBrightnessTask task;

	BrightnessFinishTask(SaveBrightnessTask task, Bitmap bitmap){
		super(bitmap);
		this.task = task;
	}
	
	@Override
	public void run(){
		// The dialog is closed before the activity finishes.
		task.dialog.cancel();
		
		task.activity.finish();
	}
}
