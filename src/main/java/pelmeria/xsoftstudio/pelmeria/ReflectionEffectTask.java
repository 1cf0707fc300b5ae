/*
 * Builds the live preview of the reflection effect from the preview bitmap. run mirrors the
 * pixels, top to bottom for direction 1 and left to right for 2 and 3. It turns either a
 * percent-sized slice of the mirror or the whole mirror squeezed to that size into a strip whose
 * alpha fades away from the original. Original and strip are then drawn on a new ARGB canvas, and
 * the result goes to ReflectionImageUpdater through the activity's workHandler. Any exception is
 * only logged, and nothing is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

class ReflectionEffectTask extends BitmapEffectTask {
	/**
	 * Supplies workHandler for the result; ReflectionImageUpdater reaches imageView through this
	 * field.
	 */
	final ActivityReflection activity;
	/**
	 * 1 puts the strip below, 2 to the right, 3 to the left; other values do no mirroring.
	 */
	final int direction;
	/**
	 * Strip size as a percentage of the height (direction 1) or width (2 and 3): 25 on a 400-pixel
	 * height gives 100 rows.
	 */
	final int percent;
	final int stretch;
	
	ReflectionEffectTask(ActivityReflection activity, Bitmap bitmap, int direction, int percent, int stretch) {
		super(bitmap, direction, percent, stretch);
		this.activity = activity;
		this.direction = direction;
		this.percent = percent;
		this.stretch = stretch;
	}
	
	@Override
	public void run() {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixel = new int[width*height];
			int[] newPixel = new int[width*height];
			int[] effectPixel = new int[width*height];
			bitmap.getPixels(pixel, 0, width, 0, 0, width, height);
			int effectHeight;
			int effectWidth;
			if (direction == 1) {
				// The swap reads from pixel and writes to newPixel, so on even heights the extra
				// pass at j = height/2 rewrites the same two rows. With height 4, j = 2 sets row 1
				// from row 2 and row 2 from row 1, exactly as j = 1 did.
				for (int i=0; i<width; i++) {
					for (int j=0; j<=height/2; j++) {
						int t;
						t = pixel[(height - j - 1)*width + i];
						newPixel[(height - j - 1)*width + i] = pixel[width*j + i];
						newPixel[width*j + i] = t;
					}
				}
				// With percent 0 the strip has a zero size; an exception then ends the run in the
				// catch, so nothing is posted.
				effectHeight = percent*height/100;
				// stretch 0 keeps the first effectHeight flipped rows, the ones next to the
				// original's bottom edge. Alpha falls linearly: alpha 255, effectHeight 100, row
				// 50 gives 127.
				if (stretch == 0) {
					effectPixel = new int[width*effectHeight];
					int k = 0;
					for (int j=0; j<effectHeight; j++) {
						int l = 0;
						for (int i=0; i<width; i++) {
							effectPixel[k*width + l] = newPixel[j*width + i];
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[k*width + l]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[k*width + l]);
							int g = Color.green(effectPixel[k*width + l]);
							int b = Color.blue(effectPixel[k*width + l]);
							effectPixel[k*width + l] = Color.argb(alpha*(effectHeight - j)/effectHeight, r, g, b);
							l++;
						}
						k++;
					}
				}
				effectWidth = width;
			} else if (direction == 2) {
				// Mirrors each row; as with the vertical flip, the middle pass on even widths only
				// repeats values.
				for (int i=0; i<=width/2; i++) {
					for (int j=0; j<height; j++) {
						int t;
						t = pixel[width*j + width - i - 1];
						newPixel[width*j + width - i - 1] = pixel[width*j + i];
						newPixel[width*j + i] = t;
					}
				}
				// The strip is the first effectWidth mirrored columns, the original's rightmost
				// ones reversed, fading to the right. With alpha 255 and effectWidth 100, column
				// 25 gives 255*75/100 = 191.
				effectWidth = percent*width/100;
				if (stretch == 0) {
					effectPixel = new int[effectWidth*height];
					int k = 0;
					for (int j=0; j<height; j++) {
						int l = 0;
						for (int i=0; i<effectWidth; i++) {
							effectPixel[k*effectWidth + l] = newPixel[j*width + i];
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[k*effectWidth + l]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[k*effectWidth + l]);
							int g = Color.green(effectPixel[k*effectWidth + l]);
							int b = Color.blue(effectPixel[k*effectWidth + l]);
							effectPixel[k*effectWidth + l] = Color.argb(alpha*(effectWidth - i)/effectWidth, r, g, b);
							l++;
						}
						k++;
					}
				}
				effectHeight = height;
			} else if (direction == 3) {
				for (int i=0; i<=width/2; i++) {
					for (int j=0; j<height; j++) {
						int t;
						t = pixel[width*j + width - i - 1];
						newPixel[width*j + width - i - 1] = pixel[width*j + i];
						newPixel[width*j + i] = t;
					}
				}
				effectWidth = percent*width/100;
				if (stretch == 0) {
					effectPixel = new int[effectWidth*height];
					int k = 0;
					for (int j=0; j<height; j++) {
						int l = 0;
						for (int i=0; i<effectWidth; i++) {
							// The offset width - effectWidth takes the last mirrored columns, the
							// original's leftmost ones reversed. Alpha grows with i, so the side
							// drawn against the original is most opaque: alpha 255, effectWidth
							// 100, i 25 gives 63.
							effectPixel[k*effectWidth + l] = newPixel[j*width + i + width - effectWidth];
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[k*effectWidth + l]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[k*effectWidth + l]);
							int g = Color.green(effectPixel[k*effectWidth + l]);
							int b = Color.blue(effectPixel[k*effectWidth + l]);
							effectPixel[k*effectWidth + l] = Color.argb(alpha*i/effectWidth, r, g, b);
							l++;
						}
						k++;
					}
				}
				effectHeight = height;
			} else {
				effectHeight = height;
				effectWidth = width;
			}
			// stretch 1 scales the whole mirrored image into the reflection area, then applies the
			// same fade as the crop path.
			if (stretch == 1) {
				// squeeze the whole mirrored image into the reflection area
				effectPixel = new int[effectWidth*effectHeight];
				// x scales by effectWidth/width and y by effectHeight/height. Direction 1
				// therefore only squeezes rows, and directions 2 and 3 only squeeze columns; where
				// several sources hit one target, the last wins.
				for (int i=0; i<width*height; i++) {
					int x = i%width - width/2;
					int y = (i/width - height/2)*-1;
					x = x*effectWidth/width;
					y = (y*effectHeight/height - effectHeight/2)*effectWidth*-1;
					effectPixel[x + effectWidth/2 + y] = newPixel[i];
				}
				// Fades the squeezed strip with the crop-path formulas, since the mapping copies
				// pixels with their alpha unchanged.
				if (direction == 1) {
					for (int j=0; j<effectHeight; j++) {
						for (int i=0; i<effectWidth; i++) {
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[j*effectWidth + i]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[j*effectWidth + i]);
							int g = Color.green(effectPixel[j*effectWidth + i]);
							int b = Color.blue(effectPixel[j*effectWidth + i]);
							effectPixel[j*effectWidth + i] = Color.argb(alpha*(effectHeight - j)/effectHeight, r, g, b);
						}
					}
				} else if (direction == 2) {
					for (int j=0; j<effectHeight; j++) {
						for (int i=0; i<effectWidth; i++) {
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[j*effectWidth + i]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[j*effectWidth + i]);
							int g = Color.green(effectPixel[j*effectWidth + i]);
							int b = Color.blue(effectPixel[j*effectWidth + i]);
							effectPixel[j*effectWidth + i] = Color.argb(alpha*(effectWidth - i)/effectWidth, r, g, b);
						}
					}
				} else if (direction == 3) {
					for (int j=0; j<effectHeight; j++) {
						for (int i=0; i<effectWidth; i++) {
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[j*effectWidth + i]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[j*effectWidth + i]);
							int g = Color.green(effectPixel[j*effectWidth + i]);
							int b = Color.blue(effectPixel[j*effectWidth + i]);
							effectPixel[j*effectWidth + i] = Color.argb(alpha*i/effectWidth, r, g, b);
						}
					}
				}
			}
			// Directions 1 to 3 leave a 2-pixel gap. Any other direction appends effectPixel with
			// no gap; it holds all-zero, fully transparent pixels unless stretch is 1.
			Bitmap effectBitmap = Bitmap.createBitmap(effectWidth, effectHeight, Bitmap.Config.ARGB_8888);
			effectBitmap.setPixels(effectPixel, 0, effectWidth, 0, 0, effectWidth, effectHeight);
			Bitmap combinedBitmap;
			// The strip is offset by the original's size plus 2. For direction 3 the strip comes
			// first at x 0 and the original starts at strip width + 2.
			if (direction == 1) {
				combinedBitmap = Bitmap.createBitmap(width, height + effectBitmap.getHeight() + 2, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, 0, 2 + height, null);
			} else if (direction == 2) {
				combinedBitmap = Bitmap.createBitmap(width + effectBitmap.getWidth() + 2, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, width + 2, 0, null);
			} else if (direction == 3) {
				combinedBitmap = Bitmap.createBitmap(width + effectBitmap.getWidth() + 2, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(effectBitmap, 0, 0, null);
				canvas.drawBitmap(bitmap, effectBitmap.getWidth() + 2, 0, null);
			} else {
				combinedBitmap = Bitmap.createBitmap(width, height + effectBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(bitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, 0, height, null);
			}
			// Reached only when every step succeeded.
			activity.workHandler.post(new ReflectionImageUpdater(this, combinedBitmap));
		} catch (Exception e) {
			Log.e("xxxx", String.valueOf(e.getMessage()));
		}
	}
}
