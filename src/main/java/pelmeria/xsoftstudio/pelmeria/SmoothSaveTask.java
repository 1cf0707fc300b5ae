/*
 * Runs as the save step of the smooth screen and writes two PNG files into the .pelmeria folder on
 * external storage. The current bitmap is written first. Then the original is read into a pixel
 * array, smoothed in place from the second-to-last pixel backwards, copied into a new bitmap and
 * written. A failure in either write logs the message and shows an error toast through the UI
 * thread. In every case SmoothDoneTask is posted to workHandler afterwards.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Saves the current bitmap unchanged as currimage and a smoothed copy of the original as
 * currimageorg, then posts SmoothDoneTask.
 */
class SmoothSaveTask extends BitmapSaveTask {
	final ActivitySmooth activity;
	final ProgressDialog progressDialog;
	/**
	 * Blend weight out of 200, also passed to the base class; 0 leaves every pixel as it is.
	 */
	final int strength;

	SmoothSaveTask(ActivitySmooth activity, Bitmap current, Bitmap original, int strength, int value, int value2, ProgressDialog progressDialog) {
		super(current, original, strength, value, value2);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.strength = strength;
	}

	@Override
	public void run() {
		try {
			File currImage;
			OutputStream fOut;
			try {
				currImage = new File(
						Environment.getExternalStorageDirectory().toString() + "/.pelmeria",
						"currimage");
				// FileOutputStream replaces any earlier file of the same name.
				fOut = new FileOutputStream(currImage);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				throw e;
			}
			
			try {
				currImage = new File(
						Environment.getExternalStorageDirectory().toString() + "/.pelmeria",
						"currimageorg");
				fOut = new FileOutputStream(currImage);
				int	width = original.getWidth(), height = original.getHeight();
				int[] pix = new int[width * height];
				
				int a, r, g, b, r0, g0, b0;
				// The loop below walks backwards, so pix[i + 1] is already blended when pixel i
				// reads it. The smoothing therefore spreads leftwards, and the last pixel of one
				// row blends with the first of the next; the very last pixel is never changed.
				original.getPixels(pix, 0, width, 0, 0, width, height);
				// blend each pixel toward its right-hand neighbour, last pixel to first
				for (int i = (width * height) - 2; i >= 0; i--) {
					try {
						a = Color.alpha(pix[i]);
						// Fully transparent pixels keep their value, yet the pixel to their left
						// still reads and blends with them.
						if (a == 0)
							continue;
					} catch (Exception e) {
						a = 255;
					}
					
					r = Color.red(pix[i]);
					g = Color.green(pix[i]);
					b = Color.blue(pix[i]);
					
					r0 = Color.red(pix[i + 1]);
					g0 = Color.green(pix[i + 1]);
					b0 = Color.blue(pix[i + 1]);
					
					// With strength 100, r 200 and neighbour 100: 200 - 100 * 100 / 200 = 150.
					// Strength 200 copies the neighbour.
					r = r - ((r - r0) * strength / 200);
					g = g - ((g - g0) * strength / 200);
					b = b - ((b - b0) * strength / 200);
					
					// The clamps matter when strength lies outside 0..200, where the blend can
					// overshoot.
					a = ((a > 255) ? 255 : ((a < 0) ? 0 : a));
					r = ((r > 255) ? 255 : ((r < 0) ? 0 : r));
					g = ((g > 255) ? 255 : ((g < 0) ? 0 : g));
					b = ((b > 255) ? 255 : ((b < 0) ? 0 : b));
					
					pix[i] = Color.argb(a, r, g, b);
				}
				
				Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				temp.setPixels(pix, 0, width, 0, 0, width, height);
				temp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				
				fOut.flush();
				fOut.close();
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			Log.e("xxxx", String.valueOf(e.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
		}
		// This is posted even if saving failed, so the dialog always closes.
		activity.workHandler.post(new SmoothDoneTask(this, null));
	}
}
