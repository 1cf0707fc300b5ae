/*
 * Saves the gamma effect on a background thread. It first writes the given bitmap as PNG to
 * "currimage" in the ".pelmeria" folder of external storage. It then applies the same per-channel
 * power curve as GammaFilterTask to srcBitmap and writes the result as "currimageorg". If an
 * exception is caught, it logs the message and shows an error toast through ErrorToastRunnable. In
 * either case it then posts GammaSaveDoneRunnable, which closes the dialog and the activity.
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

class GammaSaveTask extends BitmapSaveTask {
   final ActivityGamma activity;

   final ProgressDialog progressDialog;
   final Bitmap srcBitmap;

   GammaSaveTask(ActivityGamma activity, Bitmap bitmap, Bitmap srcBitmap, int level, int secondValue, int thirdValue, ProgressDialog progressDialog) {
      super(bitmap, srcBitmap, level, secondValue, thirdValue);
      this.activity = activity;
      this.progressDialog = progressDialog;
      this.srcBitmap = srcBitmap;
   }

   @Override
   public void run() {
      try {
         File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
         OutputStream fos = new FileOutputStream(file);
         // PNG is lossless, so the quality argument of 100 has no effect here; the given bitmap is
         // written as it is, without the curve below.
         this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.flush();
         fos.close();
         File orgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
         OutputStream orgOut = new FileOutputStream(orgFile);
         int width = this.srcBitmap.getWidth();
         int height = this.srcBitmap.getHeight();
         int[] pix = new int[width * height];
         // Here the exponent comes from value, not from count as in the preview. Example: value
         // 5 gives 2.0.
         float gamma = 10.0F / this.value;
         // Unlike the preview, this loop does not skip fully transparent pixels; they go through
         // the curve and keep alpha 0.
         this.srcBitmap.getPixels(pix, 0, width, 0, 0, width, height);

         for(int i = 0; i < width * height; ++i) {
            int alfa;
            try {
               alfa = Color.alpha(pix[i]);
            } catch (Exception e) {
               alfa = 255;
            }

            int origr = Color.red(pix[i]);
            int origg = Color.green(pix[i]);
            int origb = Color.blue(pix[i]);
            int r = (int)(255.0D * Math.pow(origr / 255.0F, gamma));
            int g = (int)(255.0D * Math.pow(origg / 255.0F, gamma));
            int b = (int)(255.0D * Math.pow(origb / 255.0F, gamma));
            if (alfa > 255) {
               alfa = 255;
            } else if (alfa < 0) {
               alfa = 0;
            }

            if (r > 255) {
               r = 255;
            } else if (r < 0) {
               r = 0;
            }

            if (g > 255) {
               g = 255;
            } else if (g < 0) {
               g = 0;
            }

            if (b > 255) {
               b = 255;
            } else if (b < 0) {
               b = 0;
            }

            pix[i] = Color.argb(alfa, r, g, b);
         }

         // currimageorg gets srcBitmap after the curve, at srcBitmap's own width and height.
         Bitmap tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(pix, 0, width, 0, 0, width, height);
         tempImage.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
         orgOut.flush();
         orgOut.close();
      } catch (Exception e) {
         Log.e("xxxx", String.valueOf(e.getMessage()));
         this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, progressDialog, R.string.error));
      }

      // This is posted whether or not an exception was caught, so the activity closes after a
      // failed save as well.
      this.activity.previewHandler.post(new GammaSaveDoneRunnable(this, null));
   }
}
