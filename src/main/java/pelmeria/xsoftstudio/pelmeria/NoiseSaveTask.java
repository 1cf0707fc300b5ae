/*
 * Performs the save step of the noise screen. It writes the given bitmap, applies random noise
 * again to the full-size original and writes that as well. It then posts NoiseSaveFinish to
 * previewHandler. A failure in either write logs the message and shows an error toast through the
 * UI thread, and the finish post is still reached afterward.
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
 * Saves the bitmap passed in as "currimage" and a freshly noised full-size original as
 * "currimageorg", both under .pelmeria.
 */
class NoiseSaveTask extends BitmapSaveTask {
	final ActivityNoise activity;
	final ProgressDialog dialog;
	final Bitmap originalBmp;
	
	NoiseSaveTask(ActivityNoise av, Bitmap bitmap, Bitmap currentBmp, int effect, int secondValue, int thirdValue, ProgressDialog d) {
		super(bitmap, currentBmp, effect, secondValue, thirdValue);
		activity = av;
		dialog = d;
		originalBmp = currentBmp;
	}

	public void run() {
		try {
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimage"); 
			OutputStream fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
				
			file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimageorg"); 
			fout = new FileOutputStream(file);
			int width = originalBmp.getWidth();
			int height = originalBmp.getHeight();
	    	int[] pixels = new int[width * height];
			// A new unseeded Random, so the saved noise pattern differs from the one shown in the
			// preview.
			Random rnd = new Random();
			
	    	originalBmp.getPixels(pixels, 0, width, 0, 0, width, height);
	    	for (int i=0; i<width*height; i++) {
	    		try {
		    		// Fully transparent pixels are skipped. Color.rgb sets alpha to 255, so OR-ing
		    		// it in makes every other pixel opaque. OR can only set channel bits: a red of
		    		// 0x80 with noise 0x41 becomes 0xC1. nextInt(255) yields 0 to 254.
		    		if (Color.alpha(pixels[i]) != 0)
		    			pixels[i] = pixels[i] | Color.rgb(rnd.nextInt(255),
		    							rnd.nextInt(255), rnd.nextInt(255));	    			
	    		}
	    		catch (Exception ex) {
	    		}
	    	}
	        
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			
		}
		catch (Exception ex) {
			Log.e("xxxx", String.valueOf(ex.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
		}
		activity.previewHandler.post(new NoiseSaveFinish(this, null));
	}
}
