/*
 * Makes the duotone preview on a worker thread. Each visible pixel is reduced to the average of
 * its channels, and that gray level is then scaled by the three tones into new red, green and
 * blue. The result is placed in a new bitmap and posted to previewHandler for DuotoneResultPoster.
 * Any exception is swallowed, and then no preview is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class DuotoneTask extends BitmapEffectTask {
	final ActivityDuotone activity;
	
	DuotoneTask(ActivityDuotone activity, Bitmap b, int firstTone, int secondTone, int thirdTone){
		super(b, firstTone, secondTone, thirdTone);
		this.activity = activity;
	}

	@Override
	public void run() {
		try{			
			int firstTone = firstValue, secondTone = secondValue, thirdTone = thirdValue;
			int w = bitmap.getWidth();
		    int h = bitmap.getHeight();
		    int[] pix = new int[w * h];		     
			bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		
			for (int i = 0; i < w * h; ++i){
				int R,G,B;
				int gray, a;
				
				try{
					a = Color.alpha(pix[i]);
				}catch(Exception e1){
					a = 255;
				}
				
				// Transparent pixels are skipped and keep their stored colour.
				if (a == 0)
					continue;
				
				R = Color.red(pix[i]);
				G = Color.green(pix[i]);
				B = Color.blue(pix[i]);
				gray = (R + G + B) / 3;
				
				// Integer math truncates: gray 120 with tone 128 gives 15360 / 255 = 60, and a
				// tone of 0 zeroes the channel.
				R = gray * firstTone / 255;
				G = gray * secondTone / 255;
				B = gray * thirdTone / 255;
				
				if (a > 255) a = 255;
				else if(a < 0)a = 0;
				if (R > 255) R = 255;
				else if(R < 0)R = 0;
				if (G > 255) G = 255;
				else if(G < 0)G = 0;
				if (B > 255) B = 255;
				else if(B < 0)B = 0;
				
				pix[i] = Color.argb(a, R, G, B);
										
		    }
		
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    result.setPixels(pix, 0, w, 0, 0, w, h);
		    
			activity.previewHandler.post(new DuotoneResultPoster(this, result));
		}catch(Exception e){}
	}
}
