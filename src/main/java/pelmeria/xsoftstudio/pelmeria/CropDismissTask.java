/*
 * Once posted after the shape-crop save, closes the worker's progress dialog and finishes the crop
 * activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class CropDismissTask extends BitmapRunnable
{
	final ShapeCropWorker worker;
	
	CropDismissTask(ShapeCropWorker worker, Bitmap bitmap)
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
