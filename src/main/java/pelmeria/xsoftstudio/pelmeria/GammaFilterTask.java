/*
 * Builds a gamma-adjusted copy of a bitmap on a background thread and posts it to ActivityGamma's
 * previewHandler in a GammaResultRunnable, which shows it. Each channel is scaled to 0–1, raised
 * to the power 10 / count and scaled back, and alpha is kept.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class GammaFilterTask extends BitmapThread {
   final ActivityGamma activity;

   GammaFilterTask(ActivityGamma activity, Bitmap bitmap, int count) {
      super(bitmap, count);
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         int width = this.bitmap.getWidth();
         int height = this.bitmap.getHeight();
         int[] pix = new int[width * height];
         // Count 10 gives exponent 1; counts below 10 darken and counts above 10 brighten.
         // Example: count 5 gives 2.0, so channel 128 becomes 64.
         float gamma = 10.0F / this.count;
         this.bitmap.getPixels(pix, 0, width, 0, 0, width, height);
         for (int i = 0; i < width * height; ++i) {
            int alfa;
            try {
               alfa = Color.alpha(pix[i]);
               // Fully transparent pixels are left unchanged
               if (alfa == 0) {
                  continue;
               }
            } catch (Exception e) {
               alfa = 255;
            }

            int origr = Color.red(pix[i]);
            int origg = Color.green(pix[i]);
            int origb = Color.blue(pix[i]);
            // For any positive exponent, channel 0 stays 0 and channel 255 stays 255, because the
            // power leaves 0 and 1 fixed.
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

         // The results go into a new bitmap, so the source bitmap keeps its pixels.
         Bitmap tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(pix, 0, width, 0, 0, width, height);
         // Nothing is posted if any step above throws.
         this.activity.previewHandler.post(new GammaResultRunnable(this, tempImage));
      } catch (Exception e) {
      }

   }
}
