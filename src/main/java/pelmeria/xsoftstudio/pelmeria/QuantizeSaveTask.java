/*
 * Performs the save step of the quantize screen. It writes the given bitmap, then rounds each
 * color channel of the full-size original down to a multiple of level and writes that result.
 * Failures are logged and shown as an error toast through the UI thread. Afterward,
 * QuantizeSaveFinish is posted to workHandler, which closes the dialog and finishes the activity.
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
 * Saves the bitmap passed in as "currimage" and the quantized full-size original as
 * "currimageorg", both under .pelmeria.
 */
class QuantizeSaveTask extends BitmapSaveTask {
	final ActivityQuantize activity;
	final ProgressDialog dialog;
	final Bitmap originalBmp;
	/**
	 * Step size for the rounding; a level of 0 makes the division throw, which sends the save to
	 * the catch path after currimage has already been written.
	 */
	final int level;
	
	QuantizeSaveTask(ActivityQuantize av, Bitmap bitmap, Bitmap currentBmp, int effect, int secondValue, int thirdValue, ProgressDialog d) {
		super(bitmap, currentBmp, effect, secondValue, thirdValue);
		activity = av;
		dialog = d;
		originalBmp = currentBmp;
		level = effect;
	}

	public void run() {
		try {
			// currimage is written first, so it exists even if quantizing the original fails
			// later.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimage"); 
			OutputStream fout = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();
			
			file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria", "currimageorg"); 
			fout = new FileOutputStream(file);
			int width = originalBmp.getWidth();
			int height = originalBmp.getHeight();
	    	// One int per pixel: a 2000x1500 original gives 3,000,000 entries.
	    	int[] pixels = new int[width * height];
	    	originalBmp.getPixels(pixels, 0, width, 0, 0, width, height);
	    	for (int i=0; i<width*height; i++) {
	    		int a = 255;   // stays opaque if alpha cannot be read
	    		try {
	    			a = Color.alpha(pixels[i]);
	    		} catch (Exception ex) {}
	    		int r = Color.red(pixels[i]);
	    		int g = Color.green(pixels[i]);
	    		int b = Color.blue(pixels[i]);
	        
		        // Same rounding as the preview, with level as the step: level 50 turns 130 into 100.
		        r = (r/level * level);
		        g = (g/level * level);
		        b = (b/level * level);
		        // Alpha passes through unchanged, apart from this clamp to the range 0 to 255.
		        a = a>255 ? 255 : a<0 ? 0 : a;
		        r = r>255 ? 255 : r<0 ? 0 : r;
		        g = g>255 ? 255 : g<0 ? 0 : g;
		        b = b>255 ? 255 : b<0 ? 0 : b;
	        
	    		pixels[i] = Color.argb(a, r, g, b);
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
		activity.workHandler.post(new QuantizeSaveFinish(this, null));
	}
}
