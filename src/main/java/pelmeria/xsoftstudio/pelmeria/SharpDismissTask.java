/*
 * Once posted after the sharpen save, closes the worker's progress dialog and finishes the sharpen
 * activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SharpDismissTask extends BitmapRunnable
{
	final SharpSaveWorker worker;
	
	SharpDismissTask(SharpSaveWorker worker, Bitmap bitmap)
	{
		super(bitmap);
		this.worker = worker;
	}
	
	public void run()
	{
		worker.progress.cancel();
		worker.activity.finish();
	}
}
