package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class LoveOverlayTask extends BitmapThread {
	final ActivityLove activity;
	
	LoveOverlayTask (ActivityLove activity, Bitmap bitmap, int choice) {
		super(bitmap, choice);
		this.activity = activity;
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
	    	if (count == 1)
				overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
	    	else
	    		overlay = BitmapFactory.decodeResource(activity.getResources(), R.drawable.others_1, options);	
	    	// createBitmap with a config returns a mutable bitmap, which Canvas needs in order to
	    	// draw into it.
	    	Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        finalBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        // With filtering off, the overlay is stretched to exactly width by height, ignoring
	        // its aspect ratio.
	        Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, width, height, false);
	        Canvas canvas = new Canvas(finalBitmap);
	        canvas.drawBitmap(scaledOverlay, 0f, 0f, null);
	        activity.previewHandler.post(new LoveOverlayResult(this, finalBitmap));
		}
		catch (Exception ex) {
			Log.e("xxxx", String.valueOf(ex.getMessage()));
		}
	}
}
