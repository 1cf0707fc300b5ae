/*
 * Builds the solarize preview on a worker thread by replacing each pixel's red, green and blue
 * with 255 minus the value, keeping alpha, fully transparent pixels included. The inverted pixels
 * go into a new bitmap posted through workHandler to SolarizeResultRunnable, which shows it and
 * closes the progressDialog this task carries.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;

class SolarizeEffectTask extends BitmapThread {

	final ActivitySolarize activity;
	final ProgressDialog progressDialog;

	SolarizeEffectTask(ActivitySolarize activity, Bitmap bitmap, int count, ProgressDialog progressDialog) {
		super(bitmap, count);
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			int a, r, g, b;

			
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			int[] originalPix = new int[width * height];

			bitmap.getPixels(originalPix, 0, width, 0, 0, width, height);
			for (int i = 0; i < (width * height); i++) {
				try {
					a = Color.alpha(originalPix[i]);
				} catch (Exception e) {
					a = 255;
				}
				r = Color.red(originalPix[i]);
				g = Color.green(originalPix[i]);
				b = Color.blue(originalPix[i]);

				// Example: red 200 becomes 55, and black 0, 0, 0 becomes white 255, 255, 255.
				r = 255 - r;
				g = 255 - g;
				b = 255 - b;

				a = ((a > 255) ? 255 : ((a < 0) ? 0 : a));
				r = ((r > 255) ? 255 : ((r < 0) ? 0 : r));
				g = ((g > 255) ? 255 : ((g < 0) ? 0 : g));
				b = ((b > 255) ? 255 : ((b < 0) ? 0 : b));
				
				originalPix[i] = Color.argb(a, r, g, b);
			}
			Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			temp.setPixels(originalPix, 0, width, 0, 0, width, height);
			activity.workHandler.post(new SolarizeResultRunnable(this, temp));
		} catch (Exception e) {
		}
	}
}
