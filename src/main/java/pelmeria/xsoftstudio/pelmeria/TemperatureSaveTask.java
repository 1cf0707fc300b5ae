/*
 * Saves the temperature edit on a worker thread. currimage gets the current bitmap as is, and
 * currimageorg gets the original with the preview's blue scaling redone at full size, using value
 * as the percentage. Both files go under .pelmeria in external storage and share one outer try, so
 * a failed first write skips the second. Errors are logged with their message and an error toast
 * is sent to the UI thread.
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

class TemperatureSaveTask extends BitmapSaveTask {
	final ActivityTemperature activity;
	final ProgressDialog progressDialog;
	TemperatureSaveTask(ActivityTemperature activity, Bitmap current, Bitmap original, int strength, int value, int value2, ProgressDialog progressDialog) {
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
				fOut = new FileOutputStream(currImage);
				// Lossless PNG, so the quality 100 has no effect.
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
				// This truncates any earlier currimageorg before the loop, so an exception during
				// the loop leaves the file empty.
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

					// scale blue by the temperature percentage
					b = b - value * b / 100;

					a = ((a > 255) ? 255 : ((a < 0) ? 0 : a));
					r = ((r > 255) ? 255 : ((r < 0) ? 0 : r));
					g = ((g > 255) ? 255 : ((g < 0) ? 0 : g));
					// Only blue can leave the range: value -20 turns blue 150 into 180, and value
					// -100 turns 200 into 400, which is clamped to 255.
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
		// This runs after both success and failure, since errors are caught above.
		activity.workHandler.post(new TemperatureDoneTask(this, null));
	}
}
