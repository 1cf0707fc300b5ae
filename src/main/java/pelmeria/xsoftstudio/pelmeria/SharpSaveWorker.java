/*
 * Saves the sharpen result in .pelmeria on external storage. The preview bitmap is written
 * unchanged as currimage. The full-size original is then sharpened with the same next-pixel rule
 * as the preview filter, using parameter as strength, and written as currimageorg. On an exception
 * the message is logged and ErrorToastRunnable is run on the UI thread. In either case
 * SharpDismissTask is posted afterwards to close the dialog and finish the activity.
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

class SharpSaveWorker extends BitmapSaveTask
{
	final ActivitySharp activity;
	final ProgressDialog progress;
	final Bitmap originalBitmap;
	/**
	 * Sharpen strength used on the original; it is also handed to the superclass constructor.
	 */
	final int parameter;
	
	SharpSaveWorker(ActivitySharp activity, Bitmap bitmap, Bitmap originalBitmap, int parameter, int secondValue, int thirdValue, ProgressDialog progress)
	{
		super(bitmap, originalBitmap, parameter, secondValue, thirdValue);
		this.activity = activity;
		this.progress = progress;
		this.originalBitmap = originalBitmap;
		this.parameter = parameter;
	}
	
	public void run()
	{
		try
		{
			// currimage is closed before currimageorg is opened, so a failure in the second step
			// still leaves the first file complete.
			File ufile = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimage");
			OutputStream outStream = new FileOutputStream(ufile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			ufile = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimageorg");
			outStream = new FileOutputStream(ufile);
			
			int w, h;
													        
			w = originalBitmap.getWidth();
			h = originalBitmap.getHeight();

			int pix[] = new int[w * h];
			               
			// The whole original is held as one int array of width*height entries, so the memory
			// needed grows with the photo's resolution.
			originalBitmap.getPixels(pix, 0, w, 0, 0, w, h);
			
			// sharpen by adding the scaled difference to the next pixel
			for (int count2 = 0; count2 < w*h-1; ++count2)
			{		
				int A,R,G,B;
				
				try {
					A = Color.alpha(pix[count2]);
				} catch(Exception e) {
					A = 255;
				}
				R = Color.red(pix[count2]);
				G = Color.green(pix[count2]);
				B = Color.blue(pix[count2]);
				int Ra = Color.red(pix[count2+1]);
				int Ga = Color.green(pix[count2+1]);
				int Ba = Color.blue(pix[count2+1]);
				
				if (A==0)
				{
					// transparent pixels stay as they are
				}
				else
				{
					// Example: parameter 25, G 120, Ga 150 gives 120 + (-30)*25/25 = 90.
					R = (R - Ra) * parameter/25 + R;
					G += (G - Ga) * parameter/25;
					B = (B - Ba) * parameter/25 + B;
					
					if (A > 255)
						A = 255;
					else if (A < 0)
						A = 0;
		                                
					if (R > 255)
						R = 255;
					else if (R < 0)
						R = 0;
		                        
					if (G > 255)
						G = 255;
					else if (G < 0)
						G = 0;
		                        
					if (B > 255)
						B = 255;
					else if (B < 0)
						B = 0;
		                    
					pix[count2]=Color.argb(A, R, G, B);
				}
			}

			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			result.setPixels(pix, 0, w, 0, 0, w, h);
					
			result.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			
		} catch(Exception e){Log.e("xxxx", String.valueOf(e.getMessage())); activity.runOnUiThread(new ErrorToastRunnable(activity, progress, R.string.error));}
		
		// Posted outside the try, so the dialog closes and the activity finishes even after an
		// error.
		activity.workHandler.post(new SharpDismissTask(this,null));
	}
}
