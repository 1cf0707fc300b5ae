/*
 * Builds a sharpened preview off the UI thread. It reads the bitmap's pixels and pushes each
 * pixel's RGB away from the next pixel in row-major order by count/25 of the difference. It clamps
 * each channel to 0..255 and posts the new bitmap to workHandler as a SharpResultTask, which shows
 * it.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class SharpFilterTask extends BitmapThread
{
	final ActivitySharp activity;
	
	SharpFilterTask(ActivitySharp activity, Bitmap bitmap, int count)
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
				// In this forward pass pix[count2+1] has not been rewritten yet, so every pixel is
				// compared with the untouched next pixel. The last pixel is never changed, and a
				// pixel at a row end is compared with the first pixel of the next row.
				int Ra = Color.red(pix[count2+1]);
				int Ga = Color.green(pix[count2+1]);
				int Ba = Color.blue(pix[count2+1]);
				
				if (A==0)
				{
					// transparent pixels stay as they are
				}
				else
				{
					// Example: count 50, R 100, Ra 80 gives 20*50/25 + 100 = 140, and integer
					// division truncates toward zero.
					R = (R - Ra) * count/25 + R;
					G += (G - Ga) * count/25;
					B = (B - Ba) * count/25 + B;
					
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
					
			// Any exception is swallowed here, so no result is posted and the view keeps its
			// previous image.
			activity.workHandler.post(new SharpResultTask(this,result));

		} catch(Exception e){}
	}
}
