/*
 * count, passed to the base constructor, is the blur radius. blur() copies the pixels out, runs
 * boxPass along the rows into temp and then along the columns back into pixels, and builds a new
 * bitmap, so the source is never changed. BlurSaveTask reuses it for the full image. Any exception
 * in the worker is dropped and the old preview stays.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Blurs the preview bitmap with radius count on a worker thread and posts the result to
 * processHandler.
 */
class BlurTask extends BitmapThread {

	final ActivityBlur activity;

	BlurTask(ActivityBlur activity, Bitmap bitmap, int radius) {
		super(bitmap, radius);
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.processHandler.post(new BlurResultTask(this, blur(bitmap, count)));
		} catch (Exception e) { }
	}

	/**
	 * Box blur: each colour channel is averaged over the (2*radius+1) square around the pixel,
	 * one pass along the rows and one along the columns, with edge pixels repeated past the
	 * borders. Each pixel keeps its own alpha, and the result has the same size.
	 */
	static Bitmap blur(Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		int[] temp = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		
		// Rows: height lines, each width long, starting width apart, with neighbouring pixels 1
		// apart.
		boxPass(pixels, temp, height, width, width, 1, radius);
		// Columns: width lines starting 1 apart, with neighbours width apart, and the result lands
		// back in pixels.
		boxPass(temp, pixels, width, height, 1, width, radius);
		
		Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return outputBitmap;
	}

	/**
	 * Averages along lines of length pixels: line l starts at l*lineStep, and its pixels are step
	 * apart. A running sum moves the window one pixel at a time.
	 */
	static void boxPass(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
		// Window sample count and divisor: radius 2 gives 5.
		int size = 2 * radius + 1;
		for (int l = 0; l < lines; l++) {
			int start = l * lineStep;
			int red = 0, green = 0, blue = 0;
			// Seeds the window for position 0. Indices below 0 clamp to the first pixel, so radius
			// 2 counts pixel 0 three times plus pixels 1 and 2.
			for (int i = -radius; i <= radius; i++) {
				int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
				red += Color.red(p);
				green += Color.green(p);
				blue += Color.blue(p);
			}
			for (int i = 0; i < length; i++) {
				out[start + i * step] = Color.argb(Color.alpha(in[start + i * step]), red / size, green / size, blue / size);
				// Slides the window to i+1 by dropping index i-radius and adding i+radius+1, both
				// clamped to the line, which repeats the edge pixels.
				int leaving = in[start + Math.max(i - radius, 0) * step];
				int entering = in[start + Math.min(i + radius + 1, length - 1) * step];
				red += Color.red(entering) - Color.red(leaving);
				green += Color.green(entering) - Color.green(leaving);
				blue += Color.blue(entering) - Color.blue(leaving);
			}
		}
	}
	
}
