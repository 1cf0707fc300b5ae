/*
 * Saves the dither result. bitmap is written unchanged to currimage, and copy is then dithered at
 * level with the same loop as DitherTask and written to currimageorg. Unlike the preview, an
 * exception inside the loop is rethrown to the outer catch, which logs it and shows the error
 * toast on the UI thread. DitherFinishTask is posted afterwards in every case, cancelling the
 * dialog and closing the screen.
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

class DitherSaveTask extends BitmapSaveTask {
	final ActivityDither activity;
	final ProgressDialog progressDialog;
	final Bitmap copy;
	final int level;
	
	DitherSaveTask(ActivityDither activity, Bitmap bitmap, 
			Bitmap copy, int level, int secondValue, int thirdValue, ProgressDialog progressDialog){
		super(bitmap, copy, level, secondValue, thirdValue);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.copy = copy;
		this.level = level;
	}
	
	@Override
	public void run(){
		try {		    
		    File file = new File(Environment.getExternalStorageDirectory().toString()
		    		+ "/.pelmeria", "currimage");
		    OutputStream out = new FileOutputStream(file);
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
		    out.flush();
		    out.close();
		    
		    File originalFile = new File(Environment.getExternalStorageDirectory().toString()
		    		+ "/.pelmeria", "currimageorg");
		    OutputStream originalOut = new FileOutputStream(originalFile);
		    
		    // level is the dither level here; secondValue and thirdValue play no part.
		    int w = copy.getWidth();
		    int h = copy.getHeight();
		    int[] pix = new int[w * h];        
		    copy.getPixels(pix, 0, w, 0, 0, w, h);
		    // Same forward error diffusion as the preview; the last pixel is quantized but has no
		    // next pixel to take its error.
		    for (int i = 0; i < w * h; ++i){
				int A,R,G,B;
				int rc,gc,bc,error;
				try{
					A = Color.alpha(pix[i]);
				}catch(Exception e1){
					A = 255;
				}
				// Fully transparent pixels keep their value and pass no error forward.
				if (A == 0)
					continue;
				
				//Quantize the pixel and carry the average error to the next one
				try{
					R = Color.red(pix[i]);
					G = Color.green(pix[i]);
					B = Color.blue(pix[i]);
					
					rc = activity.quantize(R, level);
					gc = activity.quantize(G, level);
					bc = activity.quantize(B, level);
	
					// Integer division truncates toward zero: if quantize gave 192, 96 and 44 for
					// 200, 100 and 50, error is (8 + 4 + 6) / 3 = 6, while a sum of -2 gives 0.
					error = ((R - rc) + (G - gc) + (B - bc))/3;												
					pix[i] = Color.argb(A, rc, gc, bc);
				}catch(Exception e1){
					throw e1;
				}
				
				//Next pixel
				int a;
				try{
					// At the last index, pix[i + 1] is out of range; the catch sets a to 255, and
					// the check below then skips the spread.
					a = Color.alpha(pix[i + 1]);
				}catch(Exception e2){
					a = 255;
				}		
				// i + 1 runs from the end of one row to the start of the next, so error crosses
				// row ends; a transparent next pixel drops the error.
				if (a == 0 || i + 1 == w * h)
					continue;				
				try{
					R = Color.red(pix[i + 1]) + error;
					G = Color.green(pix[i + 1]) + error;
					B = Color.blue(pix[i + 1]) + error;
					
					if (a > 255) a = 255;
					else if(a < 0)a = 0;
					// Keeps each channel plus error inside 0..255; for example, 252 + 6 becomes
					// 255, and 3 - 5 becomes 0.
					if (R > 255) R = 255;
					else if(R < 0)R = 0;
					if (G > 255) G = 255;
					else if(G < 0)G = 0;
					if (B > 255) B = 255;
					else if(B < 0)B = 0;
										
					pix[i + 1] = Color.argb(a, R, G, B);
				}catch(Exception e2){
					throw e2;
				}
				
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
		// Also reached after the error toast, so the screen closes on failure too.
		activity.previewHandler.post(new DitherFinishTask(this, null));
	}
}
