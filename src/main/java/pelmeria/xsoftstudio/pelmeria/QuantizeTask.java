/*
 * Builds the quantize preview: each color channel is rounded down to a multiple of count and alpha
 * is kept. The new ARGB_8888 bitmap is posted to workHandler as a QuantizeResult. Any exception,
 * including division by a count of 0, ends the run with no preview posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class QuantizeTask extends BitmapThread {
	final ActivityQuantize activity;
	
	QuantizeTask (ActivityQuantize av, Bitmap bitmap, int effectvalue) {
		super(bitmap, effectvalue);
		activity = av;
	}
	
	public void run() {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
	    	bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	    	for (int i=0; i<width*height; i++) {
	    		int a = 255;   // stays opaque if alpha cannot be read
	    		try {
	    			a = Color.alpha(pixels[i]);
	    		} catch (Exception ex) {}
	    		int r = Color.red(pixels[i]);
	    		int g = Color.green(pixels[i]);
	    		int b = Color.blue(pixels[i]);
	
		        // Integer division truncates: with count 4, a red of 130 gives 130/4 = 32, and 32
		        // times 4 = 128. A count of 1 leaves every value unchanged.
		        r = (r/count * count);
		        g = (g/count * count);
		        b = (b/count * count);
		        a = a>255 ? 255 : a<0 ? 0 : a;
		        r = r>255 ? 255 : r<0 ? 0 : r;
		        g = g>255 ? 255 : g<0 ? 0 : g;
		        b = b>255 ? 255 : b<0 ? 0 : b;
	        
	    		pixels[i] = Color.argb(a, r, g, b);
	    	}
	          
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        activity.workHandler.post(new QuantizeResult(this, finalBitmap));
		}
		catch (Exception ex) {
		}
	}
}
