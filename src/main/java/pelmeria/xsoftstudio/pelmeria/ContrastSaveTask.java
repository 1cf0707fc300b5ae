/*
 * Carries out the contrast save in the background. run writes bitmap unchanged to currimage, then
 * recomputes the contrast on original using firstValue and writes that to currimageorg; both are
 * PNG files under .pelmeria. Errors are logged and shown through ErrorToastRunnable on the UI
 * thread. ContrastSaveDoneTask is then posted through previewHandler in every case.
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
 * Saves the edit in two files. The preview bitmap goes as-is to currimage, and the contrast is
 * re-applied to original and written as currimageorg.
 */
class ContrastSaveTask extends BitmapSaveTask {
    final ActivityContrast activity;
    final ProgressDialog progressDialog;
    /**
     * The contrast percentage, copied from the constructor's contrast argument and used in the
     * pixel loop below.
     */
    final int firstValue;

    ContrastSaveTask(ActivityContrast activity, Bitmap bitmap, Bitmap originalBitmap, int contrast, int secondValue, int thirdValue, ProgressDialog progressDialog) {
        super(bitmap, originalBitmap, contrast, secondValue, thirdValue);
        this.activity = activity; this.progressDialog = progressDialog; this.firstValue = contrast;
    }

    @Override
    public void run() {
        try
        {
            // Nothing here creates .pelmeria; if it is missing, FileOutputStream throws and
            // neither file is written.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage"); OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut); fOut.flush(); fOut.close();
            // Opening this stream empties currimageorg immediately. An exception in the loop
            // therefore leaves it empty while currimage has already been replaced.
            file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg"); fOut = new FileOutputStream(file);
            int red, green, blue, alpha; int width = original.getWidth(); int height = original.getHeight();
            int [] pixels = new int[width*height]; original.getPixels(pixels, 0, width, 0, 0, width, height);
            for(int i = 0; i < width*height; i++)
            {
                try { alpha=Color.alpha(pixels[i]);  } catch(Exception ignored) { alpha = 255; }
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                // Uses the same formula as ContrastFilterTask, so the saved image matches the
                // preview. For example, firstValue 20 takes 28 to (-100*120/100)+128 = 8.
                red= ((red-128)*(firstValue+100)/100)+128;
                green= ((green-128)*(firstValue+100)/100)+128;
                blue= ((blue-128)*(firstValue+100)/100)+128;
                if(alpha > 255) { alpha = 255; } else if(alpha < 0) { alpha = 0; }
                if(red > 255) { red = 255; } else if(red < 0) { red = 0; }
                if(green > 255) { green = 255; } else if(green < 0) { green = 0; }
                if(blue > 255) { blue = 255; } else if(blue < 0) { blue = 0; }
                pixels[i] = Color.argb(alpha, red, green, blue);
            }
            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // PNG is lossless, so quality 100 changes nothing in the output.
            tempBitmap.setPixels(pixels, 0, width, 0, 0, width, height); tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush(); fOut.close();
        } catch(Exception ex) { Log.e("xxxx", String.valueOf(ex.getMessage())); activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error)); }

        // This post is outside the try, so the dialog closes and the activity finishes even after
        // an error.
        activity.previewHandler.post(new ContrastSaveDoneTask(this, null));
    }
}
