/*
 * Performs the save step of the others screen. It writes the given bitmap as a PNG, then rebuilds
 * the overlay on the full-size original with the same drawable choice as the preview, and writes
 * that too. On any exception it logs and posts an error toast to the UI thread. Then, as on
 * success, it posts OthersSaveFinish to previewHandler to close the dialog and finish the
 * activity.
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
 * Saves the bitmap passed in as "currimage" and the chosen overlay on the full-size original as
 * "currimageorg", both under .pelmeria.
 */
class OthersSaveTask extends BitmapSaveTask {
	final ActivityOthers activity;
	final ProgressDialog dialog;
	final Bitmap originalBmp;
	/**
	 * Holds the effect argument, which chooses the overlay drawable in run().
	 */
	final int overlayIndex;
	
	OthersSaveTask(ActivityOthers av, Bitmap bitmap, Bitmap currentBmp, int effect, int secondValue, int thirdValue, ProgressDialog d) {
		super(bitmap, currentBmp, effect, secondValue, thirdValue);
		activity = av;
		dialog = d;
		originalBmp = currentBmp;
		overlayIndex = effect;
	}

	public void run() {
		try {
			// The .pelmeria directory must already exist; if it does not, the stream constructor
			// throws and nothing is written.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimage"); 
			OutputStream fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
				
			// The first stream is already closed, so only this new file is open while the overlay
			// is built.
			file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimageorg"); 
			fout = new FileOutputStream(file);
			int width = originalBmp.getWidth();
			int height = originalBmp.getHeight();
			// Holds width*height ints; a 3000x2000 original needs 6,000,000 ints, roughly 24 MB.
			int[] pixels = new int[width * height];
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inMutable = true;
	    	originalBmp.getPixels(pixels, 0, width, 0, 0, width, height);
	    	
			Bitmap overlay;
			// Same mapping as the preview task, using overlayIndex instead of count: 2 to 8 pick others_2
			// to others_8, and anything else picks others_1.
			if (overlayIndex == 2)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_2, options);	
			else if (overlayIndex == 3)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_3, options);	
			else if (overlayIndex == 4)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_4, options);	
			else if (overlayIndex == 5)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_5, options);	
			else if (overlayIndex == 6)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_6, options);	
			else if (overlayIndex == 7)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_7, options);	
			else if (overlayIndex == 8)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_8, options);	
	    	else
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
			
	    	// A new mutable ARGB_8888 bitmap is filled from the pixel copy, because Canvas can
	    	// only draw into a mutable bitmap.
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        Bitmap src = Bitmap.createScaledBitmap(overlay, width, height, false);
	        Canvas canvas = new Canvas(finalBitmap);
	        canvas.drawBitmap(src, 0f, 0f, null);
	        
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			
		}
		catch (Exception ex) {
			Log.e("xxxx", String.valueOf(ex.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
		}
		activity.previewHandler.post(new OthersSaveFinish(this, null));
	}
}
