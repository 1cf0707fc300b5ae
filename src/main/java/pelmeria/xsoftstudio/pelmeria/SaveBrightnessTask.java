/*
 * Finishes a brightness edit in a fixed order: the already adjusted preview bitmap is written as
 * PNG first, then the same per-channel formula as BrightnessFilterTask runs over every pixel of
 * originalBitmap, so the full-resolution file matches what the preview showed. Any exception logs
 * its message and sends ErrorToastRunnable, with the dialog, to the UI thread. Either way
 * BrightnessFinishTask is posted to processHandler afterwards.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes the current preview to .pelmeria/currimage. It then reapplies brightness to
 * originalBitmap at full resolution and writes the result to .pelmeria/currimageorg.
 */
class SaveBrightnessTask extends BitmapSaveTask{
	
	final ActivityBrightness activity;
	final ProgressDialog dialog;
	/**
	 * Kept here as well as passed to the superclass, because run reads the full-size pixels from
	 * this field.
	 */
	final Bitmap originalBitmap;
	final int brightness;
	
	
	SaveBrightnessTask(ActivityBrightness activity, Bitmap currentBitmap, Bitmap originalBitmap, int brightness, int secondValue, int thirdValue, ProgressDialog dialog){
		super(currentBitmap, originalBitmap, brightness, secondValue, thirdValue);
		this.activity = activity;
		this.dialog = dialog;
		this.originalBitmap = originalBitmap;
		this.brightness = brightness;
	}
	
	@Override
	public void run(){
		try{			
			
			// Relies on the .pelmeria folder made in MainActivity.onCreate; if it is missing,
			// FileOutputStream throws and the full-size pass is skipped.
			File imageFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
			OutputStream fOut = new FileOutputStream(imageFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
			
			File orgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
			OutputStream orgOut = new FileOutputStream(orgFile);
			
			int width = originalBitmap.getWidth();
			int height = originalBitmap.getHeight();
			
			// One int per pixel: a 4000 x 3000 original needs 12,000,000 ints, about 48 MB, on top
			// of the output bitmap.
			int[] pixels = new int[width * height];
			
			// Get pixels from original bitmap in integer array
			originalBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
			// Apply adjustment to pixels using for loop
			for(int i=0;i<(width*height);i++){
				
				int a;
				
				try{
					a = Color.alpha(pixels[i]);
				}catch(Exception e){
					a = 255;
				}
				
				int red = Color.red(pixels[i]);
				int green = Color.green(pixels[i]);
				int blue = Color.blue(pixels[i]);
				
				// Integer math truncating toward zero: brightness 50 turns red 120 into 180 and
				// red 200 into 300, clamped to 255; brightness -50 turns green 3 into 3 + (-150 /
				// 100) = 2.
				int r = red + ((red * brightness) / 100);
				int g = green + ((green * brightness) / 100);
				int b = blue + ((blue * brightness) / 100);
				
				if (a > 255)
					a = 255;
				else if (a < 0)
					a = 0;

				if (r > 255)
					r = 255;
				else if (r < 0)
					r = 0;
				
				if (g > 255)
					g = 255;
				else if (g < 0)
					g = 0;
				
				if (b > 255)
					b = 255;
				else if (b < 0)
					b = 0;
				
				pixels[i] = Color.argb(a, r, g, b);
				
			}
			
			// Create bitmap from output pixels array
			Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			
			outputBitmap.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
			orgOut.flush();
			orgOut.close();			
			
		}catch(Exception e){
			// String.valueOf turns a null message into the text "null", since the log call needs a
			// message.
			Log.e("xxxx", String.valueOf(e.getMessage()));
			activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
		}
		
		// Outside the try, so this runs after success and failure alike; the second argument
		// passed is null.
		activity.processHandler.post(new BrightnessFinishTask(this, null));
	}
	
}
