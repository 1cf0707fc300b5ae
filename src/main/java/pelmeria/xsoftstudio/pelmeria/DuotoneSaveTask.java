/*
 * Saves the duotone result. bitmap is written unchanged to currimage, and copy is then tinted with
 * the three tones the same way DuotoneTask does and written to currimageorg, both as PNG under
 * .pelmeria. Any exception is logged and shows the error toast on the UI thread. DuotoneFinishTask
 * is then posted in every case, cancelling the dialog and closing the screen.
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

class DuotoneSaveTask extends BitmapSaveTask {
	final ActivityDuotone activity;
	final ProgressDialog progressDialog; 
	/**
	 * Source for the tinted file; its pixels are read, never changed.
	 */
	final Bitmap copy;
	
	DuotoneSaveTask(ActivityDuotone activity, Bitmap bitmap, 
			Bitmap copy, int firstTone, int secondValue, int thirdValue, ProgressDialog progressDialog){
		super(bitmap, copy, firstTone, secondValue, thirdValue);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.copy = copy;
	}
	
	@Override
	public void run(){
		try {		    
		    File file = new File(Environment.getExternalStorageDirectory().toString() +
		    		"/.pelmeria", "currimage");
		    OutputStream out = new FileOutputStream(file);
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
		    out.flush();
		    out.close();
		    
		    File originalFile = new File(Environment.getExternalStorageDirectory().toString() +
		    		"/.pelmeria", "currimageorg");
		    // currimage is complete by now, so a failure from here on leaves it written while
		    // currimageorg stays missing or empty.
		    OutputStream originalOut = new FileOutputStream(originalFile);
		    
		    // The three tones arrive in order: value is the first (red), secondValue the second and
		    // thirdValue the third.
		    int firstTone = value, secondTone = secondValue, thirdTone = thirdValue;
			int w = copy.getWidth();
		    int h = copy.getHeight();
		    int[] pix = new int[w * h];		     
		    copy.getPixels(pix, 0, w, 0, 0, w, h);
		    
		    for (int i = 0; i < w * h; ++i){
				int R,G,B;
				int gray, A;
				
				try{
					A = Color.alpha(pix[i]);
				}catch(Exception e1){
					A = 255;
				}
				
				// Fully transparent pixels keep their stored colour unchanged.
				if (A == 0)
					continue;
				
				R = Color.red(pix[i]);
				G = Color.green(pix[i]);
				B = Color.blue(pix[i]);
				// Each pixel becomes the plain average of its channels, then each tone scales that
				// gray level: pixel 90, 120, 150 gives gray 120, and tones 255, 128, 0 give 120,
				// 60, 0.
				gray = (R + G + B) / 3;
				
				R = gray * firstTone / 255;
				G = gray * secondTone / 255;
				B = gray * thirdTone / 255;
				
				// gray is at most 255, so these clamps only take effect when a tone lies outside
				// 0..255.
				if (A > 255) A = 255;
				else if(A < 0)A = 0;
				if (R > 255) R = 255;
				else if(R < 0)R = 0;
				if (G > 255) G = 255;
				else if(G < 0)G = 0;
				if (B > 255) B = 255;
				else if(B < 0)B = 0;
				
				pix[i] = Color.argb(A, R, G, B);
										
		    }
		    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    result.setPixels(pix, 0, w, 0, 0, w, h);
		    
		    result.compress(Bitmap.CompressFormat.PNG, 100, originalOut); 
		    originalOut.flush();
		    originalOut.close();

		} catch (Exception e) {
		    Log.e("xxxx", String.valueOf(e.getMessage()));
		    activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
		}	
		// Posted after the error toast as well, so the screen closes on failure too.
		activity.previewHandler.post(new DuotoneFinishTask(this, null));
	}
}
