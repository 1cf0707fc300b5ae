/*
 * Shows a finished smooth preview in the activity's image view when workHandler runs it.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SmoothResultTask extends BitmapRunnable
{
	final SmoothFilterTask filter;
	
	SmoothResultTask(SmoothFilterTask filter, Bitmap bitmap)
	{
		super(bitmap);
		this.filter = filter;
	}
	
	public void run()
	{
		filter.activity.imageView.setImageBitmap(bitmap);
	}
}
