/*
 * Builds the noise preview: each pixel that is not fully transparent is OR-ed with a random color,
 * and the result is copied into a new ARGB_8888 bitmap. That bitmap is posted to previewHandler as
 * a NoiseResult. Any exception ends the run silently, with no preview posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

class NoiseTask extends BitmapThread {
	final ActivityNoise activity;
	
	NoiseTask (ActivityNoise av, Bitmap bitmap, int effectvalue) {
		super(bitmap, effectvalue);
		activity = av;
	}
	
	public void run() {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			Random rnd = new Random();
			
	    	bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	    	for (int i=0; i<width*height; i++) {
	    		try {
		    		if (Color.alpha(pixels[i]) != 0)
		    			pixels[i] = pixels[i] | Color.rgb(rnd.nextInt(255),
		    							rnd.nextInt(255), rnd.nextInt(255));	    			
	    		}
	    		catch (Exception ex) {
	    		}
	    	}

	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        activity.previewHandler.post(new NoiseResult(this, finalBitmap));
		}
		catch (Exception ex) {
		}
	}
}
