/*
 * Computes the snow preview off the UI thread: every pixel with nonzero alpha that is brighter in
 * all three channels than a per-pixel random threshold turns white, keeping its alpha. The result
 * goes into a new bitmap posted through workHandler to SnowResultRunnable.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

class SnowEffectTask extends BitmapThread {
	final ActivitySnow activity;

	SnowEffectTask(ActivitySnow activity, Bitmap bitmap, int count) {
		super(bitmap, count);
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Bitmap toApplyto = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

			int a, r, g, b;
			
			int width = bitmap.getWidth(), height = bitmap.getHeight();
			int[] originalPix = new int[width * height];

			Random generator = new Random();
			int rand;
			bitmap.getPixels(originalPix, 0, width, 0, 0, width, height);
			// turn pixels brighter than a random threshold white
			for (int i = 0; i < (width * height); i++) {
				try {
					a = Color.alpha(originalPix[i]);
					if (a == 0)
						continue;
				} catch (Exception e) {
					a = 255;
				}
				r = Color.red(originalPix[i]);
				g = Color.green(originalPix[i]);
				b = Color.blue(originalPix[i]);
				
				// The bound is exclusive: count 50 gives thresholds 0 to 154, so a pixel with r, g
				// and b all at 160 always whitens; count 128 or more makes nextInt throw, and the
				// outer catch posts nothing.
				rand = generator.nextInt(255 - count * 2);
				if (r > rand && g > rand && b > rand)
					originalPix[i] = Color.argb(a, 255, 255, 255);
			}
			toApplyto.setPixels(originalPix, 0, width, 0, 0, width, height);

			activity.workHandler.post(new SnowResultRunnable(this, toApplyto));
		} catch (Exception e) {
		}

	}
}
