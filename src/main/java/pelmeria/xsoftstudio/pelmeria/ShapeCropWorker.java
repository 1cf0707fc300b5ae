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
	final int shape;
	
	ShapeCropWorker(ActivityShapeCrop activity, Bitmap bitmap, Bitmap originalBitmap, int shape, int borderSize, int borderColor, ProgressDialog progress)
	{
		super(bitmap, originalBitmap, shape, borderSize, borderColor);
		this.activity = activity;
		this.progress = progress;
		this.originalBitmap = originalBitmap;
		this.shape = shape;
	}
	
	public void run()
	{
		try
		{
			// The preview bitmap is written unchanged. Only the original goes through the crop and
			// mask below.
			File file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimage");
			OutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			file = new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimageorg");
			outStream = new FileOutputStream(file);
			
			int w;
			int h;
			
			w = originalBitmap.getWidth();
			h = originalBitmap.getHeight();
			
			int pix[] = new int[w * h];
			
			int borderColor = thirdValue;
			
			originalBitmap.getPixels(pix, 0, w, 0, 0, w, h);
			
			int oldw = w;
			int oldh = h;
			
			// every shape except the plain one works on a centered square
			if (shape == 0)
			{
				// With shape 0 the whole image is kept. Any other value, including one that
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
			// Example: borderSize 10, preview width 500, cropped width 2000 gives borderWidth 40.
			int borderWidth = secondValue*w/bitmap.getWidth();
			
			int resultPixels[] = new int[w * h];
			
			// copy the centered region
			int row = 0;
			// The bounds always give exactly h rows and w columns, even when the difference is
			// odd. Example: oldh 151 and h 100 give rows 25 to 124.
			for (int y= (oldh-h)/2; y<(oldh+h)/2; ++y)
			{
				int col = 0;
				for (int x= (oldw-w)/2; x<(oldw+w)/2; ++x)					
					resultPixels[col++ + row * w] = pix[(x+y*oldw)];
				++row;
			}
			
			// pixels outside the shape become transparent, the ring between inner and outer shape gets the border colour
			if (shape == 1)
			{
				int tw = w/2;
				// Example: w 200 gives tw 100 and th 73.
				int th = (int)(tw * 0.732);
				
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					// Centred coordinates with y pointing up. Example: w 200 puts index 0 at x
					// -100, y 100.
					int y = (-((i / w)-h/2));
					// A pixel inside the inner shape (shrunk by the border) is kept. A pixel
					// outside it but inside the full shape gets the border colour. Anything else
					// becomes transparent, and with borderWidth 0 it does so without the second test.
					if (!activity.areAllInsideCircle(w-borderWidth, x+tw,y-th, x-tw,y-th, x,y+w/2))
					{
						if (borderWidth == 0 || !activity.areAllInsideCircle(w, x+tw,y-th, x-tw,y-th, x,y+w/2))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 2)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					// Shifts the heart up by h/18, for example 10 pixels when h is 180.
					int y = (-((i / w)-h/2))+h/18;
					if (!activity.isInsideHeart(w-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideHeart(w, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 3)
			{
				int tw = w/2;
				int th = tw/2;
				
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					// The height shrinks by borderWidth but the half-width by borderWidth*2.
					if (!activity.isInsideShape(x,y, tw-borderWidth*2, th-borderWidth))
					{
						if (borderWidth == 0 || !activity.isInsideShape(x,y, tw, th))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 4)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideCircle(w-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideCircle(w, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 5)
			{
				int tw = w/2;
				int th = (int)(tw * 0.732);
				
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideTriangle(x,y, tw-borderWidth*2, th-borderWidth))
					{
						if (borderWidth == 0 || !activity.isInsideTriangle(x,y, tw, th))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 6)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideRect(w-borderWidth*2, h-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideRect(w, h, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 7)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideCloud(w-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideCloud(w, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 8)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideFlower(w-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideFlower(w, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			else if (shape == 9)
			{
				for (int i=0; i < w*h; ++i)
				{
					int x = (i % w)-w/2;
					int y = (-((i / w)-h/2));
					if (!activity.isInsideStar(w-borderWidth*2, x,y))
					{
						if (borderWidth == 0 || !activity.isInsideStar(w, x,y))
							resultPixels[i] = Color.TRANSPARENT;						
						else
							resultPixels[i] = borderColor;
					}
				}
			}
			
			Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			result.setPixels(resultPixels, 0, w, 0, 0, w, h);
			result.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			
			
		} catch(Exception e){Log.e("xxxx", String.valueOf(e.getMessage())); activity.runOnUiThread(new ErrorToastRunnable(activity, progress, R.string.error));}
		
		// Posted even when saving threw, so the dialog is always closed.
		activity.workHandler.post(new CropDismissTask(this,null));
	}
}
