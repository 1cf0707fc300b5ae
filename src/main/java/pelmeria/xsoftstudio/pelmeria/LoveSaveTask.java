/*
 * Performs the save step of the love screen and writes both PNGs. Any failure is logged and
 * reported through an ErrorToastRunnable on the UI thread. After both the success and the failure
 * path, it posts LoveSaveFinish to previewHandler, so the dialog closes and the activity finishes
 * whether or not saving worked.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes two PNG files under .pelmeria: the bitmap passed in as "currimage", then the overlay
 * applied to the full original as "currimageorg".
 */
class LoveSaveTask extends BitmapSaveTask {
	final ActivityLove activity;
	final ProgressDialog dialog;
	/**
	 * Full-size source for the second file; the overlay is applied to it here instead of reusing
	 * bitmap.
	 */
	final Bitmap originalBmp;
	
	LoveSaveTask(ActivityLove activity, Bitmap bitmap, Bitmap original, int choice, int secondValue, int thirdValue, ProgressDialog dialog) {
		super(bitmap, original, choice, secondValue, thirdValue);
		this.activity = activity;
		this.dialog = dialog;
		originalBmp = original;
	}

	public void run() {
		try {
			// The .pelmeria directory is not created here; if it is missing, opening the stream
			// throws and the catch path reports the error.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimage"); 
			OutputStream fout = new FileOutputStream(file);
			// The quality argument 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
				
			file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimageorg"); 
			fout = new FileOutputStream(file);
			int width = originalBmp.getWidth();
			int height = originalBmp.getHeight();
			// Holds width*height ints; a 4000x3000 original needs 12,000,000 ints, about 48 MB, on
			// top of the full-size bitmaps.
			int[] pixels = new int[width * height];
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inMutable = true;
	    	originalBmp.getPixels(pixels, 0, width, 0, 0, width, height);
	    	
			Bitmap overlay;
			if (value == 1)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
    		else
	    		overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
			
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        // The overlay is stretched to the original's size, so the saved file has the same
	        // layout as the preview, at full resolution.
	        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, width, height, false);
	        Canvas canvas = new Canvas(finalBitmap);
	        canvas.drawBitmap(scaledOverlay, 0f, 0f, null);
	        
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			
		}
		catch (Exception ex) {
			Log.e("xxxx", String.valueOf(ex.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
		}
		activity.previewHandler.post(new LoveSaveFinish(this, null));
	}
}
