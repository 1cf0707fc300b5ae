/*
 * Shows a finished sharpen preview in the activity's image view when workHandler runs it.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SharpResultTask extends BitmapRunnable
{
	final SharpFilterTask filter;
	
	SharpResultTask(SharpFilterTask filter, Bitmap bitmap)
	{
		super(bitmap);
		this.filter = filter;
	}
	
	public void run()
	{
		filter.activity.imageView.setImageBitmap(bitmap);
	}
}
