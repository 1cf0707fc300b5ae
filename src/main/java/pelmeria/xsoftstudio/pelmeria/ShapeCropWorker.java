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
 * Writes the preview bitmap as "currimage" and a shape-cropped copy of the original as
 * "currimageorg" in .pelmeria on external storage, then posts CropDismissTask.
 */
class ShapeCropWorker extends BitmapSaveTask
{
	final ActivityShapeCrop activity;
	final ProgressDialog progress;
	final Bitmap originalBitmap;
	final int parameter;
	
	ShapeCropWorker(ActivityShapeCrop activity, Bitmap bitmap, Bitmap originalBitmap, int parameter, int borderSize, int borderColor, ProgressDialog progress)
	{
		super(bitmap, originalBitmap, parameter, borderSize, borderColor);
		this.activity = activity;
		this.progress = progress;
		this.originalBitmap = originalBitmap;
		this.parameter = parameter;
	}
	
	public void run()
	{
		try
		{
			// The preview bitmap is written unchanged. Only the original goes through the crop and
			// mask below.
			File ufile = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimage");
			OutputStream outStream = new FileOutputStream(ufile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			ufile = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimageorg");
			outStream = new FileOutputStream(ufile);
			
			int w;
			int h;
			
			w = originalBitmap.getWidth();
			h = originalBitmap.getHeight();
			
			int pix[] = new int[w * h];
			
			int borc = thirdValue;
			
			originalBitmap.getPixels(pix, 0, w, 0, 0, w, h);
			
			int oldw = w;
			int oldh = h;
			
			// every shape except the plain one works on a centered square
			if (parameter == 0)
			{
				// With parameter 0 the whole image is kept. Any other value, including one that
				// matches no branch below, gives a square crop.
				w = oldw;
				h = oldh;
			}
			else if (oldw <= oldh)
			{
				w = oldw;
				h = oldw;
			}
			else
			{
				w = oldh;
				h = oldh;					
			}
			// Scales the border from preview pixels to original pixels, both sides already cropped.
			// Example: borderSize 10, preview width 500, cropped width 2000 gives borw 40.
			int borw = secondValue*w/bitmap.getWidth();
			
			int pixres[] = new int[w * h];
			
			// copy the centered region
			int count = 0;
			// The bounds always give exactly h rows and w columns, even when the difference is
			// odd. Example: oldh 151 and h 100 give rows 25 to 124.
			for (int y= (oldh-h)/2; y<(oldh+h)/2; ++y)
			{
				int count2 = 0;
				for (int x= (oldw-w)/2; x<(oldw+w)/2; ++x)					
					pixres[count2++ + count * w] = pix[(x+y*oldw)];
				++count;
			}
			
			// pixels outside the shape become transparent, the ring between inner and outer shape gets the border colour
			if (parameter == 1)
			{
				int tw = w/2;
				// Example: w 200 gives tw 100 and th 73.
				int th = (int)(tw * 0.732);
				
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					// Centred coordinates with y pointing up. Example: w 200 puts index 0 at x
					// -100, y 100.
					int y = (-((count3 / w)-h/2));
					// A pixel inside the inner shape (shrunk by the border) is kept. A pixel
					// outside it but inside the full shape gets the border colour. Anything else
					// becomes transparent, and with borw 0 it does so without the second test.
					if (!activity.areAllInsideCircle(w-borw, x+tw,y-th, x-tw,y-th, x,y+w/2))
					{
						if (borw == 0 || !activity.areAllInsideCircle(w, x+tw,y-th, x-tw,y-th, x,y+w/2))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 2)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					// Shifts the heart up by h/18, for example 10 pixels when h is 180.
					int y = (-((count3 / w)-h/2))+h/18;
					if (!activity.isInsideHeart(w-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideHeart(w, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 3)
			{
				int tw = w/2;
				int th = tw/2;
				
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					// The height shrinks by borw but the half-width by borw*2.
					if (!activity.isInsideShape(x,y, tw-borw*2, th-borw))
					{
						if (borw == 0 || !activity.isInsideShape(x,y, tw, th))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 4)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideCircle(w-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideCircle(w, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 5)
			{
				int tw = w/2;
				int th = (int)(tw * 0.732);
				
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideTriangle(x,y, tw-borw*2, th-borw))
					{
						if (borw == 0 || !activity.isInsideTriangle(x,y, tw, th))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 6)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideRect(w-borw*2, h-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideRect(w, h, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 7)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideCloud(w-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideCloud(w, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 8)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideFlower(w-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideFlower(w, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			else if (parameter == 9)
			{
				for (int count3=0; count3 < w*h; ++count3)
				{
					int x = (count3 % w)-w/2;
					int y = (-((count3 / w)-h/2));
					if (!activity.isInsideStar(w-borw*2, x,y))
					{
						if (borw == 0 || !activity.isInsideStar(w, x,y))
							pixres[count3] = Color.argb(0,0,0,0);						
						else
							pixres[count3] = borc;
					}
				}
			}
			
			Bitmap flippedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			flippedBitmap.setPixels(pixres, 0, w, 0, 0, w, h);
			flippedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			
		} catch(Exception e){Log.e("xxxx", String.valueOf(e.getMessage())); activity.runOnUiThread(new ErrorToastRunnable(activity, progress, R.string.error));}
		
		// Posted even when saving threw, so the dialog is always closed.
		activity.workHandler.post(new CropDismissTask(this,null));
	}
}
