/*
 * Runs the decorate save in two steps. It first writes bitmap unchanged. It then rebuilds the
 * framed image from copy, choosing the frame the same way DecorateTask does, and writes that too.
 * Any exception in either step is logged, and an ErrorToastRunnable is run on the UI thread.
 * DecorateFinishTask is then posted to previewHandler whether the save worked or not.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Saves the picture as shown to currimage, and copy with the chosen frame to currimageorg, both as
 * PNG in .pelmeria. It then closes the screen.
 */
class DecorateSaveTask extends BitmapSaveTask {
	final ActivityDecorate activity; 
	final ProgressDialog progressDialog;
	/**
	 * Source for the framed file; its width and height set the size of the stretched frame and of
	 * the output.
	 */
	final Bitmap copy;
	/**
	 * Selects the frame: 2 to 9 pick decorate_2 to decorate_9, and every other value, including 0,
	 * 1 and negatives, picks decorate_1.
	 */
	final int effectType;
	
	DecorateSaveTask(ActivityDecorate activity, Bitmap bitmap, 
			Bitmap copy, int effectType, int secondValue, int thirdValue, ProgressDialog progressDialog){
		// effectType goes to the superclass as its first value; secondValue and thirdValue are
		// used only by the superclass.
		super(bitmap, copy, effectType, secondValue, thirdValue);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.copy = copy;
		this.effectType = effectType;
	}
	
	@Override
	public void run(){
		try {		    
		    // The .pelmeria directory is not created here; if it does not exist, opening the
		    // stream throws.
		    File file = new File(Environment.getExternalStorageDirectory().toString() +
		    		"/.pelmeria", "currimage");
		    OutputStream out = new FileOutputStream(file);
		    // Quality 100 has no effect for PNG, which is lossless.
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
		    out.flush();
		    out.close();
		    
		    // currimage is already written at this point, so a failure from here on leaves it in
		    // place while currimageorg is missing or empty.
		    File originalFile = new File(Environment.getExternalStorageDirectory().toString() +
		    		"/.pelmeria", "currimageorg");
		    OutputStream originalOut = new FileOutputStream(originalFile);
		    
		    int width = copy.getWidth(), height = copy.getHeight();
		    int[] pix = new int[width * height];        
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inMutable = true;
		    Bitmap frame = null;
		    
		    copy.getPixels(pix, 0, width, 0, 0, width, height);
		    
		    //Load decoration bitmap
		    if (effectType == 2)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_2, options);
		    else if (effectType == 3)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_3, options);
		    else if (effectType == 4)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_4, options);		    	
		    else if (effectType == 5)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_5, options);		    	
		    else if (effectType == 6)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_6, options);
		    else if (effectType == 7)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_7, options);		    	
		    else if (effectType == 8)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_8, options);
		    else if (effectType == 9)
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_9, options);
		    else
		    	frame = BitmapFactory.decodeResource(activity.getResources(), 
		    			R.drawable.decorate_1, options);
		    
		    // A new ARGB_8888 bitmap is mutable, which the Canvas below needs; copying the pixels
		    // into it leaves copy itself untouched.
		    Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    result.setPixels(pix, 0, width, 0, 0, width, height);
		    
		    // Stretches the frame to exactly width by height, ignoring its own aspect ratio; false
		    // turns off filtering while scaling.
		    frame = Bitmap.createScaledBitmap(frame, width, height, false);
		    
		    Canvas canvas = new Canvas(result);
		    // Drawn at the origin with no Paint, so the opaque parts of the frame cover the photo
		    // and its transparent parts let the photo show.
		    canvas.drawBitmap(frame, 0, 0, null);
		    
		    result.compress(Bitmap.CompressFormat.PNG, 100, originalOut); 
		    originalOut.flush();
		    originalOut.close();

		} catch (Exception e) {
		    Log.e("xxxx", String.valueOf(e.getMessage()));
		    // After the toast is queued, control still falls through to the post below.
		    activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
		}	
		// Posted on both success and failure, so the dialog is cancelled and the screen is closed
		// either way.
		activity.previewHandler.post(new DecorateFinishTask(this, null));
	}
}
