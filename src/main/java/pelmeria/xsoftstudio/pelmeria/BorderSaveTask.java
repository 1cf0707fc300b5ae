/*
 * Runs the border screen's save on its own thread. Both files are written inside one try, so a
 * failure in the first skips the second and sends an ErrorToastRunnable to the UI thread. A
 * BorderSaveDoneTask is posted to processHandler afterwards in every case.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes the shown preview to .pelmeria/currimage, then draws the band on the original with the
 * size scaled to its width and writes it to .pelmeria/currimageorg.
 */
class BorderSaveTask extends BitmapSaveTask {

	final ActivityBorder activity;
	final ProgressDialog dialog;

	BorderSaveTask(ActivityBorder activity, Bitmap shownBitmap, Bitmap originalBitmap, int size, int color, int thirdValue, ProgressDialog dialog) {
		super(shownBitmap, originalBitmap, size, color, thirdValue);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// The .pelmeria folder is not created here; if it is missing, FileOutputStream throws
			// and nothing is written.
			File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
			OutputStream fOut = new FileOutputStream(file);
			// PNG ignores the quality value, so the preview is stored exactly as it was shown.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			
			// The preview size is in preview pixels, so it grows with the original's width.
			Bitmap outputBitmap = BorderRenderTask.addBorder(original, value * original.getWidth() / bitmap.getWidth(), secondValue);
			
			// Example of the scaling above: size 10 on a 500-wide preview of a 2000-wide original
			// gives 40. Unlike the blur save, 0 is not raised, so a small result draws no band.
			file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
			fOut = new FileOutputStream(file);
			outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) { activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error)); }
		
		// Posted even after a failure, so the dialog always closes and the activity finishes.
		activity.processHandler.post(new BorderSaveDoneTask(this, null));
	}
	
}
