/*
 * Saves the adjust-ratio result on the thread that calls run: the current bitmap is written as-is,
 * then the original is cropped or scaled to the ratio picked by kind and written as a second PNG.
 * A failure is logged and reported through ErrorToastRunnable on the UI thread. Either way run
 * ends by posting RatioSaveDoneTask to the activity's processHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes savedBitmap unchanged to "currimage", then a copy of sourceBitmap reshaped to the chosen
 * aspect ratio to "currimageorg". Both are PNG files in the ".pelmeria" folder on external
 * storage.
 */
class RatioSaveTask extends BitmapSaveTask {
	final ActivityAdjustRatio adjustActivity;
	final ProgressDialog progressDialog;
	final Bitmap sourceBitmap;
	/**
	 * Ratio code: 1 square; 2, 3 and 4 landscape 4:3, 16:9 and 10:4; 5, 6 and 7 the same ratios in
	 * portrait. Any other value keeps the source size.
	 */
	final int kind;
	
	RatioSaveTask(ActivityAdjustRatio activity, Bitmap current, Bitmap original, int kind, int radioIndex, int thirdValue, ProgressDialog progressDialog) {
		super(current, original, kind, radioIndex, thirdValue);
		adjustActivity = activity;
		this.progressDialog = progressDialog;
		sourceBitmap = original;
		this.kind = kind;
	}
	
	@Override
	public void run() {
		try {
			OutputStream out;
			File file;
			Bitmap result;
			file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality argument 100 has no effect on the output.
			this.bitmap.compress(CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
			out = new FileOutputStream(file);
			int w = sourceBitmap.getWidth();
			int h = sourceBitmap.getHeight();
			int[] pixel = new int[w*h];
			int[] newPixel;
			sourceBitmap.getPixels(pixel, 0, w, 0, 0, w, h);
			int width, height;
			// Each branch fits the largest frame of the ratio inside the source, keeping the full
			// width when the derived height fits and the full height otherwise. Kind 2 with
			// 3000x3000 gives 3000*3/4 = 2250 <= 3000, so the frame is 3000x2250. Kind 5 with
			// 3000x3000 gives 3000*4/3 = 4000 > 3000, so the frame is 2250x3000.
			if (kind ==  1) {
				if (w <= h) {
					width = w;
					height = w;						
				} else {
					width = h;
					height = h;
				}
			} else if (kind ==  2) {
				if (w*3/4 <= h) {
					width = w;
					height = w*3/4;
				} else {
					width = h*4/3;
					height = h;
				}
			} else if (kind ==  3) {
				if (w*9/16 <= h) {
					width = w;
					height = w*9/16;						
				} else {
					width = h*16/9;
					height = h;
				}
			} else if (kind ==  4) {
				if (w*4/10 <= h) {
					width = w;
					height = w*4/10;						
				} else {
					width = h*10/4;
					height = h;
				}
			} else if (kind ==  5) {
				if (w*4/3 <= h) {
					width = w;
					height = w*4/3;						
				} else {
					width = h*3/4;
					height = h;
				}
			} else if (kind ==  6) {
				if (w*16/9 <= h) {
					width = w;
					height = w*16/9;						
				} else {
					width = h*9/16;
					height = h;
				}
			} else if (kind ==  7) {
				if (w*10/4 <= h) {
					width = w;
					height = w*10/4;						
				} else {
					width = h*4/10;
					height = h;
				}
			} else {
				width = w;
				height = h;
			}
			// radioIndex 1 scales the whole source into the frame; any other value crops the centre.
			if (secondValue == 1) {
				// scale the whole image into the new frame
				newPixel = new int[width*height];
				// Each source pixel moves to centre-based coordinates and is scaled by width/w and
				// height/h. y is negated before scaling and again after, so rows keep their order,
				// and the last source to hit a target wins. For 4x4 into 2x2, i 15 gives x 1 and y
				// -1, then x 0 and y (0 - 1)*2*-1 = 2, so index 0 + 1 + 2 = 3, the bottom-right
				// pixel.
				for (int i=0; i<w*h; i++) {
					int x = i%w - w/2;
					int y = (i/w - h/2)*-1;
					x = x*width/w;
					y = (y*height/h - height/2)*width*-1;
					newPixel[x + width/2 + y] = pixel[i];
				}
			} else {
				// crop the centre of the image
				newPixel = new int[width*height];
				int x = 0;
				int y = 0;
				// The bounds always span exactly height rows, even when h - height is odd: h 5
				// with height 2 gives rows 1 and 2.
				for (int i=(h - height)/2; i<(h + height)/2; i++) {
					x = 0;
					for (int j=(w - width)/2; j<(w + width)/2; j++) {
						newPixel[x + y*width] = pixel[i*w + j];
						x++;
					}
					y++;
				}
			}
			// ARGB_8888 keeps alpha, so any target pixel that received no source pixel stays 0,
			// fully transparent.
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			result.setPixels(newPixel, 0, width, 0, 0, width, height);
			result.compress(CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("xxxx", String.valueOf(e.getMessage()));
			adjustActivity.runOnUiThread(new ErrorToastRunnable(adjustActivity, progressDialog, R.string.error));
		}
		// Placed after the catch, so this runs after both a successful and a failed save.
		adjustActivity.processHandler.post(new RatioSaveDoneTask(this, null));
	}
}
