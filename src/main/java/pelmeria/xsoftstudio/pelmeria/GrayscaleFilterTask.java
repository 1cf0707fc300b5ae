/*
 * Runs off the UI thread to turn a bitmap into a gray preview. It reads every pixel into one array
 * and replaces each pixel with its channel average, pushed away from 128 by the task's count
 * percent and clamped to 0..255, keeping its alpha. The finished pixels go into a fresh ARGB_8888
 * bitmap, which is posted to the activity's previewHandler; GrayscaleResultRunnable then shows it
 * in imageView. Any exception ends run quietly, so that call posts no preview.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Converts the image to gray and stretches contrast around 128 by count percent, posting the
 * result to previewHandler.
 */
class GrayscaleFilterTask extends BitmapThread {
   /**
    * Owner activity. run reads previewHandler from it, and the result runnable reaches imageView
    * through this same field.
    */
   final ActivityGrayscale activity;

   GrayscaleFilterTask(ActivityGrayscale activity, Bitmap bitmap, int count) {
      super(bitmap, count);
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         int width = this.bitmap.getWidth();
         int height = this.bitmap.getHeight();
         // One packed ARGB int per pixel, row-major with stride width, so index i is column i %
         // width of row i / width.
         int[] pix = new int[width * height];
         this.bitmap.getPixels(pix, 0, width, 0, 0, width, height);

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
            // Plain channel average, not weighted luminance. Example: (200, 100, 30) gives 110.
            int origGray = (origr + origg + origb) / 3;
            // Stretch the gray value away from mid-gray by count percent
            int grayValue = origGray + (origGray - 128) * this.count / 100;
            if (alfa > 255) {
               alfa = 255;
            } else if (alfa < 0) {
               alfa = 0;
            }

            // Example: gray 200 with count 50 gives 236, and count -100 flattens every pixel to
            // 128. The same clamped value goes to all three channels.
            if (grayValue > 255) {
               origr = 255;
            } else if (grayValue < 0) {
               origr = 0;
            } else {
               origr = grayValue;
            }

            if (grayValue > 255) {
               origg = 255;
            } else if (grayValue < 0) {
               origg = 0;
            } else {
               origg = grayValue;
            }

            if (grayValue > 255) {
               origb = 255;
            } else if (grayValue < 0) {
               origb = 0;
            } else {
               origb = grayValue;
            }

            // Alpha is carried over as read, so transparent areas stay transparent after the gray
            // conversion.
            pix[i] = Color.argb(alfa, origr, origg, origb);
         }

         // The result goes into a new bitmap; the input bitmap is not modified.
         Bitmap tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(pix, 0, width, 0, 0, width, height);
         // Posting hands the view update to the handler's thread; this task never touches
         // imageView itself.
         this.activity.previewHandler.post(new GrayscaleResultRunnable(this, tempImage));
      } catch (Exception e) {
      }

   }
}
