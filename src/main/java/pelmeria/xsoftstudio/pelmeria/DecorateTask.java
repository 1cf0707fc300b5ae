/*
 * Builds the decorate preview on a worker thread. It copies the bitmap's pixels into a new bitmap,
 * stretches the frame chosen by count over it, and posts the result to previewHandler, where
 * DecorateResultPoster shows it. The frame choice and compositing match DecorateSaveTask, so the
 * saved framed file looks like this preview. Any exception is only logged, and in that case no
 * preview is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class DecorateTask extends BitmapThread {
	final ActivityDecorate activity;
	
	DecorateTask(ActivityDecorate activity, Bitmap b, int value){
		super(b, value);
		this.activity = activity;
	}

	@Override
	public void run() {
		try{
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			int[] pix = new int[w * h];        
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inMutable = true;
		    // count picks the frame: 2 to 9 map to decorate_2 to decorate_9, while 1, 0, negatives
		    // and anything above 9 fall through to decorate_1.
		    Bitmap frame = null;
		    
		    bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		    
		    //Load decoration bitmap
		    if (count == 2)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_2, options);
		    else if (count == 3)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_3, options);
		    else if (count == 4)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_4, options);		    	
		    else if (count == 5)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_5, options);		    	
		    else if (count == 6)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_6, options);
		    else if (count == 7)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_7, options);		    	
		    else if (count == 8)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_8, options);
		    else if (count == 9)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_9, options);
		    else
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_1, options);
		    
		    // The Canvas needs a mutable target, and drawing on a fresh bitmap keeps the source
		    // bitmap unchanged.
		    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		    result.setPixels(pix, 0, w, 0, 0, w, h);
		    
		    // Scaled to w by h regardless of the frame's proportions, without filtering.
		    frame = Bitmap.createScaledBitmap(frame, w, h, false);
		    
		    Canvas canvas = new Canvas(result);
		    canvas.drawBitmap(frame, 0, 0, null);	
			
			// The result is handed over only when every step above succeeded.
			activity.previewHandler.post(new DecorateResultPoster(this, result));
		}catch(Exception e){
			Log.e("xxxx", String.valueOf(e.getMessage()));
		}
	}
}
