/*
 * Computes the temperature preview on a worker thread: red, green and alpha stay as they are,
 * while blue is scaled by count as a percentage and then clamped to 0..255. The result goes into a
 * new bitmap that workHandler hands to TemperatureResultRunnable for display.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class TemperatureEffectTask extends BitmapThread {
	final ActivityTemperature activity;

	TemperatureEffectTask(ActivityTemperature activity, Bitmap bitmap, int count) {
		super(bitmap, count);
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			int a, r, g, b;

			Bitmap toApplyto = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			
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

				// scale blue by the temperature percentage
				b = b - count * b / 100;

				a = ((a > 255) ? 255 : ((a < 0) ? 0 : a));
				r = ((r > 255) ? 255 : ((r < 0) ? 0 : r));
				g = ((g > 255) ? 255 : ((g < 0) ? 0 : g));
				// Only blue can leave the range: count -50 turns blue 200 into 300, stored as 255,
				// while count 50 turns it into 100.
				b = ((b > 255) ? 255 : ((b < 0) ? 0 : b));
				
				originalPix[i] = Color.argb(a, r, g, b);
			}
			toApplyto.setPixels(originalPix, 0, width, 0, 0, width, height);
			activity.workHandler.post(new TemperatureResultRunnable(this, toApplyto));
		} catch (Exception e) {
		}
	}
}
