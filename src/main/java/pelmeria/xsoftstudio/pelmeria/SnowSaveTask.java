/*
 * Runs the final snow save on a worker thread, redoing the preview's whitening at full size on the
 * original bitmap, with the value argument as the strength. Both PNG writes sit in one outer try,
 * so the second file is skipped when the first fails. Any failure is logged with its message and
 * an error toast is queued on the UI thread.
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
import java.util.Random;

import xsoftstudio.photoeditor.R;

/**
 * Writes the current bitmap to currimage and a snowed copy of the original to currimageorg, then
 * posts SnowSaveDoneTask to close the dialog and finish.
 */
class SnowSaveTask extends BitmapSaveTask {
	final ActivitySnow activity;
	final ProgressDialog progressDialog;

	SnowSaveTask(ActivitySnow activity, Bitmap current, Bitmap original, int strength, int value, int value2, ProgressDialog progressDialog) {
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
				// Lossless PNG, so the quality argument 100 has no effect for this format.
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
				
				
				int a, r, g, b;
				
				int width = original.getWidth(), height = original.getHeight();
				int[] originalPix = new int[width * height];

				Random generator = new Random();
				int rand;
				
				original.getPixels(originalPix, 0, width, 0, 0, width, height);
				// turn pixels brighter than a random threshold white
				for (int i = 0; i < (width * height); i++) {
					try {
						a = Color.alpha(originalPix[i]);
						// Fully transparent pixels stay as they are and skip the random draw.
						if (a == 0)
							continue;
					} catch (Exception e) {
						a = 255;
					}
					r = Color.red(originalPix[i]);
					g = Color.green(originalPix[i]);
					b = Color.blue(originalPix[i]);
					
					// Same exclusive bound as the preview: value 20 gives thresholds 0 to 214;
					// value 128 or more makes nextInt throw, which lands in the outer catch after
					// currimageorg was already opened and truncated.
					rand = generator.nextInt(255 - value * 2);
					if (r > rand && g > rand && b > rand)
						originalPix[i] = Color.argb(a, 255, 255, 255);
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
		// Posted after both success and a caught exception, so the dialog is cancelled and the
		// activity finished even when an error toast was shown.
		activity.workHandler.post(new SnowSaveDoneTask(this, null));
	}
}
