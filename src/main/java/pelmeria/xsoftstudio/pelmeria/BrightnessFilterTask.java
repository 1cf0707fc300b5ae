/*
 * Builds a brightness-adjusted copy of bitmap: each pixel's red, green and blue are scaled by
 * count percent and clamped to 0 to 255 with alpha kept, the result goes into a new ARGB_8888
 * bitmap, and ShowBitmapTask is posted to the activity's processHandler to display it.
 * SaveBrightnessTask repeats the same formula at full size. Any exception ends the pass silently,
 * so nothing new is shown.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class BrightnessFilterTask extends BitmapThread{
	
	final ActivityBrightness activity;
	
	BrightnessFilterTask(ActivityBrightness activity, Bitmap bitmap, int brightness){
		super(bitmap, brightness);
		this.activity = activity;
	}
	
	@Override
	public void run(){
		try{			
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			
			int[] pixels = new int[width * height];
			
			// Get pixels from original bitmap in integer array
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			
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
				
				// Integer math truncating toward zero: count 20 turns red 200 into 200 + 40 = 240,
				// while count -30 turns red 15 into 15 + (-450 / 100) = 15 - 4 = 11.
				int r = red + ((red * count) / 100);
				int g = green + ((green * count) / 100);
				int b = blue + ((blue * count) / 100);
				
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
			// The source bitmap is left untouched; only this copy reaches the screen.
			outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			
			// Show processed bitmap using handler
			activity.processHandler.post(new ShowBitmapTask(this, outputBitmap));

		}catch(Exception e){}
	}
	
}
