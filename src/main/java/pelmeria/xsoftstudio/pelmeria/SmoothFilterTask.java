/*
 * Builds a smoothed preview off the UI thread. It walks the pixels backwards from the
 * second-to-last and moves each pixel's RGB toward the next pixel by count/200 of the difference.
 * It clamps each channel to 0..255 and posts the bitmap to workHandler as a SmoothResultTask for
 * display.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

class SmoothFilterTask extends BitmapThread
{
	final ActivitySmooth activity;
	
	SmoothFilterTask(ActivitySmooth activity, Bitmap bitmap, int count)
	{
		super(bitmap,count);
		this.activity = activity;
	}
	
	public void run()
	{
		try
		{
			int w, h;
													        
			w = bitmap.getWidth();
			h = bitmap.getHeight();

			int pix[] = new int[w * h];
				               
			bitmap.getPixels(pix, 0, w, 0, 0, w, h);
						
			// smooth by pulling each pixel toward the next one, walking backwards
			for (int count2 = w*h-2; count2 >= 0; --count2)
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
				// Because the walk runs backwards, pix[count2+1] has already been smoothed, so
				// each pixel blends with an updated neighbour and the effect carries leftward
				// through the array.
				int Ra = Color.red(pix[count2+1]);
				int Ga = Color.green(pix[count2+1]);
				int Ba = Color.blue(pix[count2+1]);
				
				if (A==0)
				{
					// transparent pixels stay as they are
				}
				else
				{
					// Example: count 100, R 200, Ra 100 gives 200 - 100*100/200 = 150. With count
					// 200 the pixel takes its neighbour's value exactly.
					R = R-(R-Ra)*count/200;
					G = G-(G-Ga)*count/200;
					B = B-(B-Ba)*count/200;
				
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
				
			// On an exception only the message is logged, and no preview is posted.
			activity.workHandler.post(new SmoothResultTask(this,result));

		} catch(Exception e){Log.e("xxxx", String.valueOf(e.getMessage()));}
	}
}
