/*
 * Saves the sepia result to external storage and then closes the screen. run() writes the given
 * bitmap as is, then maps each pixel of orgBitmap through the same weighted sepia sums SepiaTask
 * uses, lowers blue by value, clamps, and writes the result. SepiaSaveDoneTask is posted to
 * workHandler whether or not the try completed, so progressDialog is cancelled and the activity
 * finished even after the error toast.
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

final class SepiaSaveTask extends BitmapSaveTask {
    final ActivitySepia activity;
    final ProgressDialog progressDialog;
    final Bitmap orgBitmap;

    SepiaSaveTask(ActivitySepia activity, Bitmap bitmap, Bitmap original,int level,int secondValue,int thirdValue,ProgressDialog progressDialog) {
        super(bitmap,original,level,secondValue,thirdValue);
        this.activity = activity;
        this.progressDialog=progressDialog;
        this.orgBitmap=original;
    }

    /**
     * Writes bitmap unchanged to currimage, then orgBitmap with sepia applied to currimageorg,
     * both as PNG under .pelmeria on external storage.
     */
    @Override
    public void run() {

        try {
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
            // FileOutputStream throws when .pelmeria is missing, so the save fails at this step
            // with nothing written.
            OutputStream fOut = new FileOutputStream(f);
            // The quality 100 is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            f = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            fOut = new FileOutputStream(f);
            int width = this.orgBitmap.getWidth();
            int height = this.orgBitmap.getHeight();
            int[] pixels = new int[width * height];
            this.orgBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < width * height; i++) {
                int red, green, blue;
                int a = 255;
                try {
                    a = Color.alpha(pixels[i]);
                } catch (Exception e) {
                }
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                // The weights sum to 1.351, 1.203 and 0.937 per channel, so bright input
                // overflows: white (255, 255, 255) gives (344, 306, 238), which with value 0
                // clamps to (255, 255, 238).
                int tr = (int) (0.393 * red + 0.769 * green + 0.189 * blue);
                int tg = (int) (0.349 * red + 0.686 * green + 0.168 * blue);
                int tb = (int) (0.272 * red + 0.534 * green + 0.131 * blue);
                // Blue is shifted before clamping: value 50 takes white's 238 to 188, and value
                // -50 takes it to 288, clamped to 255.
                tb = tb - value;
                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                // The clamps keep each channel in 0..255 for Color.argb; the int casts above have
                // already dropped the fractions.
                if (tr > 255) {
                    tr = 255;
                } else if (tr < 0) {
                    tr = 0;
                }
                if (tg > 255) {
                    tg = 255;
                } else if (tg < 0) {
                    tg = 0;
                }
                if (tb > 255) {
                    tb = 255;
                } else if (tb < 0) {
                    tb = 0;
                }
                pixels[i] = Color.argb(a, tr, tg, tb);
            }
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.setPixels(pixels, 0, width, 0, 0, width, height);
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // The toast is only queued on the UI thread; run() continues and posts the done task
            // below.
            activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
            // A failure after currimage is written leaves currimageorg missing or incomplete; it
            // is logged and told with a toast.
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
        // Reached after success or failure, so the save screen closes after every save attempt.
        activity.workHandler.post(new SepiaSaveDoneTask(this, null));
    }
}
