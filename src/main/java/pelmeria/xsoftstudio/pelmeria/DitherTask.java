/*
 * Makes the dither preview on a worker thread. It quantizes each channel with activity.quantize at
 * count and adds the pixel's average rounding error to the next pixel in array order before that
 * pixel is quantized. The result goes into a new bitmap that is posted to previewHandler for
 * DitherResultPoster. If any step throws, the task returns and posts no preview.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class DitherTask extends BitmapThread {
	final ActivityDither activity;
	
	DitherTask(ActivityDither activity, Bitmap b, int value){
		super(b, value);
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			int w = bitmap.getWidth();
		    int h = bitmap.getHeight();
		    int[] pix = new int[w * h];		     
		    bitmap.getPixels(pix, 0, w, 0, 0, w, h);
			// The last pixel is quantized too; it has no next pixel to take its error.
			for (int i = 0; i < w * h;++i){
				int A,R,G,B;
				int rc,gc,bc,error;
				try{
					A = Color.alpha(pix[i]);
				}catch(Exception e1){
					A = 255;
				}
				// Transparent pixels are left as they are and neither take nor pass on error.
				if (A == 0)
					continue;
				
				//Quantize the pixel and carry the average error to the next one
				try{
					R = Color.red(pix[i]);
					G = Color.green(pix[i]);
					B = Color.blue(pix[i]);
					
					rc = activity.quantize(R, count);
					gc = activity.quantize(G, count);
					bc = activity.quantize(B, count);
	
					// Example: channels 200, 100 and 50 that quantize to 192, 96 and 44 give error
					// (8 + 4 + 6) / 3 = 6, which is added to each channel of the next pixel.
					error = ((R - rc) + (G - gc) + (B - bc))/3;												
					pix[i] = Color.argb(A, rc, gc, bc);
				}catch(Exception e2){
					return;
				}
				
				//Next pixel
				int a;
				try{
					a = Color.alpha(pix[i + 1]);
				}catch(Exception e1){
					a = 255;
				}
				// An opaque last pixel reaches here with a = 255 from the catch above and is
				// stopped by i + 1 == w * h.
				if (a == 0 || i + 1 == w * h)
					continue;
				
				try{
					R = Color.red(pix[i + 1]) + error;
					G = Color.green(pix[i + 1]) + error;
					B = Color.blue(pix[i + 1]) + error;
					
					if (a > 255) a = 255;
					else if(a < 0)a = 0;
					if (R > 255) R = 255;
					else if(R < 0)R = 0;
					if (G > 255) G = 255;
					else if(G < 0)G = 0;
					if (B > 255) B = 255;
					else if(B < 0)B = 0;
						
										
					pix[i + 1] = Color.argb(a, R, G, B);
				}catch(Exception e2){
					return;
				}
		    }
			
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    result.setPixels(pix, 0, w, 0, 0, w, h);
		    
			activity.previewHandler.post(new DitherResultPoster(this, result));
			return;
		}catch(Exception e1){}
		
	}
}
