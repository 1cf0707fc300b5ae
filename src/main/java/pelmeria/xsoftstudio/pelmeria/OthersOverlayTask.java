/*
 * Builds the overlay preview for the others screen. It copies the bitmap into a new ARGB_8888
 * bitmap and decodes one of eight overlay drawables, chosen by count. It stretches that overlay to
 * the bitmap's size, draws it on top and posts the result to previewHandler as an
 * OthersOverlayResult. Exceptions are logged and leave the current preview as it was.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class OthersOverlayTask extends BitmapThread {
	final ActivityOthers activity;
	
	OthersOverlayTask (ActivityOthers av, Bitmap bitmap, int effectvalue) {
		super(bitmap, effectvalue);
		activity = av;
	}
	
	public void run() {
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inMutable = true;
	    	bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	    	Bitmap overlay;
	    	// count 2 through 8 selects others_2 through others_8; any other value, including 1, 0
	    	// or a number out of range, falls back to others_1.
	    	if (count == 2)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_2, options);	
	       	else if (count == 3)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_3, options);	
	      	else if (count == 4)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_4, options);	
	       	else if (count == 5)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_5, options);	
	        else if (count == 6)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_6, options);	
	       	else if (count == 7)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_7, options);	
	       	else if (count == 8)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_8, options);	
	       	else
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        // Stretched with filtering off to exactly width by height, so a 500x500 overlay on a
	        // 1200x800 photo is distorted to fit.
	        Bitmap src = Bitmap.createScaledBitmap(overlay, width, height, false);
	        Canvas canvas = new Canvas(finalBitmap);
	        canvas.drawBitmap(src, 0f, 0f, null);
	        activity.previewHandler.post(new OthersOverlayResult(this, finalBitmap));
		}
		catch (Exception ex) {
			Log.e("xxxx", String.valueOf(ex.getMessage()));
		}
	}
}
