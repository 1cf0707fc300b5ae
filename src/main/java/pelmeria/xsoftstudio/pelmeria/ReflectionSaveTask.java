/*
 * Does the final reflection save on the calling thread. run first writes savedBitmap unchanged. It
 * then rebuilds, at full resolution, the mirrored and faded strip that ReflectionEffectTask makes
 * for the preview, joins it to sourceBitmap and writes the result. A failure is logged and shown
 * through ErrorToastRunnable on the UI thread; in every case ReflectionSaveFinish is posted to
 * workHandler afterwards.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Full-size counterpart of ReflectionEffectTask. Here direction is the side, percent the
 * reflection's share of the size and stretch chooses crop (0) or scale (1). savedBitmap goes to
 * "currimage" and the reflection built from sourceBitmap goes to "currimageorg".
 */
class ReflectionSaveTask extends BitmapSaveTask {
	/**
	 * Source of runOnUiThread, workHandler and activity.image, whose size scales the gap;
	 * ReflectionSaveFinish finishes the activity through this field.
	 */
	final ActivityReflection activity;
	/**
	 * Handed to ErrorToastRunnable on failure and cancelled by ReflectionSaveFinish.
	 */
	final ProgressDialog progressDialog;
	final Bitmap savedBitmap;
	final Bitmap sourceBitmap;
	final int direction;
	final int percent;
	final int stretch;
	
	ReflectionSaveTask(ActivityReflection activity, Bitmap saved, Bitmap source, int direction, int percent, int stretch, ProgressDialog pd) {
		super(saved, source, direction, percent, stretch);
		this.activity = activity;
		progressDialog = pd;
		savedBitmap = saved;
		sourceBitmap = source;
		this.direction = direction;
		this.percent = percent;
		this.stretch = stretch;
	}
	
	@Override
	public void run() {
		try {
			File file;
			OutputStream out;
			// savedBitmap's stream is closed before any pixel work, so a later failure while
			// building the reflection does not touch that file.
			file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
			out = new FileOutputStream(file);
	    	savedBitmap.compress(CompressFormat.PNG, 100, out);
	    	out.flush();
	    	out.close();
			file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
			out = new FileOutputStream(file);
			int w = sourceBitmap.getWidth();
			int h = sourceBitmap.getHeight();
			int[] pixel = new int[w*h];
			int[] newPixel = new int[w*h];
			int[] effectPixel = new int[w*h];
			sourceBitmap.getPixels(pixel, 0, w, 0, 0, w, h);
			int effectHeight;
			int effectWidth;
			if (direction == 1) {
				// Vertical flip into newPixel; because it reads from pixel, the repeated middle
				// pass on even heights is harmless.
				for (int i=0; i<w; i++) {
					for (int j=0; j<=h/2; j++) {
						int t;
						t = pixel[(h - j - 1)*w + i];
						newPixel[(h - j - 1)*w + i] = pixel[w*j + i];
						newPixel[w*j + i] = t;
					}
				}
				// percent is a share of the full-size height, e.g. 30 of 3000 rows = 900 rows.
				effectHeight = percent*h/100;
				// stretch 0 crops the rows nearest the original and fades alpha from full at row 0
				// toward zero.
				if (stretch == 0) {
					effectPixel = new int[w*effectHeight];
					int k = 0;
					for (int j=0; j<effectHeight; j++) {
						int l = 0;
						for (int i=0; i<w; i++) {
							effectPixel[k*w + l] = newPixel[j*w + i];
							int alpha = 0xff;
							try {
								alpha = Color.alpha(effectPixel[k*w + l]);
							} catch (Exception e) {}
							int r = Color.red(effectPixel[k*w + l]);
							int g = Color.green(effectPixel[k*w + l]);
							int b = Color.blue(effectPixel[k*w + l]);
							effectPixel[k*w + l] = Color.argb(alpha*(effectHeight - j)/effectHeight, r, g, b);
							l++;
						}
						k++;
					}
				}
				effectWidth = w;
			} else if (direction == 2) {
				// Horizontal mirror shared by directions 2 and 3, which differ only in which
				// columns become the strip and which way the fade runs.
				for (int i=0; i<=w/2; i++) {
					for (int j=0; j<h; j++) {
						int t;
						t = pixel[w*j + w - i - 1];
						newPixel[w*j + w - i - 1] = pixel[w*j + i];
						newPixel[w*j + i] = t;
					}
				}
				// The strip is the first effectWidth mirrored columns, the original's right edge
				// reversed, fading rightward. With w 4000 and percent 25 it is 1000 columns wide,
				// and column 500 keeps 255*500/1000 = 127 alpha.
				effectWidth = percent*w/100;
				if (stretch == 0) {
					effectPixel = new int[effectWidth*h];
					int k = 0;
					for (int j=0; j<h; j++) {
						int l = 0;
						for (int i=0; i<effectWidth; i++) {
							effectPixel[k*effectWidth + l] = newPixel[j*w + i];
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
				effectHeight = h;
			} else if (direction == 3) {
				for (int i=0; i<=w/2; i++) {
					for (int j=0; j<h; j++) {
						int t;
						t = pixel[w*j + w - i - 1];
						newPixel[w*j + w - i - 1] = pixel[w*j + i];
						newPixel[w*j + i] = t;
					}
				}
				effectWidth = percent*w/100;
				if (stretch == 0) {
					effectPixel = new int[effectWidth*h];
					int k = 0;
					for (int j=0; j<h; j++) {
						int l = 0;
						for (int i=0; i<effectWidth; i++) {
							// The offset w - effectWidth takes the last mirrored columns, the
							// original's left edge reversed. Alpha grows with i, so column 0 is
							// fully transparent and the side against the original is most opaque.
							effectPixel[k*effectWidth + l] = newPixel[j*w + i + w - effectWidth];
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
				effectHeight = h;
			} else {
				effectHeight = h;
				effectWidth = w;
			}
			// stretch 1 squeezes the whole mirrored image into the reflection area before fading.
			if (stretch == 1) {
				// squeeze the whole mirrored image into the reflection area
				effectPixel = new int[effectWidth*effectHeight];
				// Maps every source pixel around the strip's centre, with y negated and negated
				// back so rows keep order. With w 4, h 4, effectWidth 4 and effectHeight 2
				// (direction 1, percent 50), i 15 gives x 1, y -1, then y (0 - 1)*4*-1 = 4, so
				// index 1 + 2 + 4 = 7, the last slot.
				for (int i=0; i<w*h; i++) {
					int x = i%w - w/2;
					int y = (i/w - h/2)*-1;
					x = x*effectWidth/w;
					y = (y*effectHeight/h - effectHeight/2)*effectWidth*-1;
					effectPixel[x + effectWidth/2 + y] = newPixel[i];
				}
				// Uses the same fades as the crop path, because the mapping copies pixels with
				// their alpha unchanged.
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
			// Stride effectWidth matches the row-by-row layout every path above gives effectPixel.
			Bitmap effectBitmap = Bitmap.createBitmap(effectWidth, effectHeight, Bitmap.Config.ARGB_8888);
			effectBitmap.setPixels(effectPixel, 0, effectWidth, 0, 0, effectWidth, effectHeight);
			Bitmap combinedBitmap;
			// The 2-pixel preview gap is scaled to source resolution: source 3000 tall, preview 750
			// gives 3000*2/750 = 8 pixels. Integer division makes it 0 when the source is under
			// half the preview size.
			if (direction == 1) {
				combinedBitmap = Bitmap.createBitmap(w, h + effectBitmap.getHeight() + sourceBitmap.getHeight()*2/activity.image.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, 0, sourceBitmap.getHeight()*2/activity.image.getHeight() + h, null);
			} else if (direction == 2) {
				// Directions 2 and 3 scale the gap by width: a source 4000 wide with a preview
				// 1000 wide gives 4000*2/1000 = 8 columns.
				combinedBitmap = Bitmap.createBitmap(w + effectBitmap.getWidth() + sourceBitmap.getWidth()*2/activity.image.getWidth(), h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, sourceBitmap.getWidth()*2/activity.image.getWidth() + w, 0, null);
			} else if (direction == 3) {
				combinedBitmap = Bitmap.createBitmap(w + effectBitmap.getWidth() + sourceBitmap.getWidth()*2/activity.image.getWidth(), h, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				// The strip is drawn first at x 0, and the source after the strip width plus the
				// gap, so the reflection sits on the left.
				canvas.drawBitmap(effectBitmap, 0, 0, null);
				canvas.drawBitmap(sourceBitmap, effectBitmap.getWidth() + sourceBitmap.getWidth()*2/activity.image.getWidth(), 0, null);
			} else {
				// Any other direction appends effectPixel below with no gap.
				combinedBitmap = Bitmap.createBitmap(w, h + effectBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(combinedBitmap);
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
				canvas.drawBitmap(effectBitmap, 0, h, null);
			}
	    	combinedBitmap.compress(CompressFormat.PNG, 100, out);
	    	out.flush();
	    	out.close();
		} catch (Exception e) {
			Log.e("xxxx", String.valueOf(e.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
		}
		// Posted after the catch, so the dialog is cancelled and the activity finished whether or
		// not the save worked.
		activity.workHandler.post(new ReflectionSaveFinish(this, null));
	}
}
