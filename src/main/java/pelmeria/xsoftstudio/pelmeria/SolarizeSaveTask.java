/*
 * Performs the final solarize save on a worker thread, recomputing the preview's per-pixel
 * inversion at full size on the original bitmap. Both writes sit in one outer try, so a failure in
 * the first skips the second. Any error is logged with its message and an error toast is queued on
 * the UI thread.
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
 * Saves the current bitmap unchanged as currimage and an inverted copy of the original as
 * currimageorg in the .pelmeria folder.
 */
class SolarizeSaveTask extends BitmapSaveTask {

	final ActivitySolarize activity;
	final ProgressDialog progressDialog;

	SolarizeSaveTask(ActivitySolarize activity, Bitmap current, Bitmap original, int strength, int value, int value2, ProgressDialog progressDialog) {
		super(current, original, strength, value, value2);
		this.activity = activity;
		this.progressDialog = progressDialog;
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
				// FileOutputStream fails if the .pelmeria folder does not exist, and it is not
				// created here.
				fOut = new FileOutputStream(currImage);
				// Lossless PNG, so the quality 100 is ignored by the format.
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
				// Opening here truncates any earlier currimageorg before the pixels are computed,
				// so an exception in the loop leaves that file empty.
				fOut = new FileOutputStream(currImage);
				
				int a, r, g, b;
				
				int width = original.getWidth(), height = original.getHeight();
				int[] originalPix = new int[width * height];
				
				original.getPixels(originalPix, 0, width, 0, 0, width, height);
				for (int i = 0; i < (width * height); i++) {
					try {
						a = Color.alpha(originalPix[i]);
					} catch (Exception e) {
						a = 255;
					}
					r = Color.red(originalPix[i]);
					g = Color.green(originalPix[i]);
					b = Color.blue(originalPix[i]);

					// Per-channel inversion: a pixel of 10, 120, 250 becomes 245, 135, 5.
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
		// Reached after both success and a caught exception, so the dialog is cancelled and the
		// activity finished either way.
		activity.workHandler.post(new SolarizeDoneTask(this, null));
	}
}
