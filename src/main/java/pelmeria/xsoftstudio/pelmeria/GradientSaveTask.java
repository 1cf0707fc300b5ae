package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Saves the edited bitmap, then the source with a colour gradient drawn over it, and finally
 * closes the progress dialog and the activity.
 */
class GradientSaveTask extends BitmapSaveTask {
   final ActivityFx1 activity;

   final ProgressDialog progressDialog;
   final Bitmap srcBitmap;
   final int option;
   final int count;
   final int color;

   GradientSaveTask(ActivityFx1 activity1, Bitmap bitmap, Bitmap srcBitmap, int option, int count, int color, ProgressDialog progressDialog1) {
      super(bitmap, srcBitmap, option, count, color);
      this.activity = activity1;
      this.progressDialog = progressDialog1;
      this.srcBitmap = srcBitmap;
      this.option = option;
      this.count = count;
      this.color = color;
   }

   @Override
   public void run() {
      try {
         // The edited bitmap is written first, unchanged, as PNG.
         File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
         OutputStream fos = new FileOutputStream(file);
         this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.flush();
         fos.close();
         // The second file gets the source image with the gradient tint composited over it.
         File file2 = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
         OutputStream fos2 = new FileOutputStream(file2);
         int width = this.srcBitmap.getWidth();
         int height = this.srcBitmap.getHeight();
         int[] pix = new int[width * height];
         int red = Color.red(this.color);
         int green = Color.green(this.color);
         int blue = Color.blue(this.color);
         // Gradient length as a percentage of the side the gradient runs along
         int r = 0;
         // Options 2 and 4 measure along the width; 1, 3 and any other value measure along the
         // height. Example: count 30 and height 200 give r = 60.
         if (this.option != 1 && this.option != 3) {
            if (this.option != 2 && this.option != 4) {
               r = (this.count * height) / 100;
            } else {
               r = (this.count * width) / 100;
            }
         } else {
            r = (this.count * height) / 100;
         }
         // Keeps r at least 1, for instance when count is 0 or the side is very short.
         if (r == 0) {
            r = 1;
         }
         this.srcBitmap.getPixels(pix, 0, width, 0, 0, width, height);
         int alpha;
         int color;
         int i;
         // option picks the edge the color gradient starts from
         if (this.option == 1) {
            for (i = 0; i < width * height; i++) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }
               // Tint alpha falls off with the row. Example: alpha 255, r 60, height 200 gives 76
               // on row 0, and rows 60 and below give 0.
               color = alpha * (r - i / width) / height;
               // Clamps to the 0..255 alpha range before packing.
               if (color > 255) {
                  color = 255;
               } else if (color < 0) {
                  color = 0;
               }

               // RGB is always the chosen colour, so only alpha carries the gradient.
               pix[i] = Color.argb(color, red, green, blue);
            }
         } else if (this.option == 2) {
            for (i = 0; i < width * height; i++) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the right edge: column width-1 gives alpha*(r-1)/width, and the tint
               // fades to 0 r columns in.
               color = alpha * (r - (width - i % width)) / width;
               if (color > 255) {
                  color = 255;
               } else if (color < 0) {
                  color = 0;
               }

               pix[i] = Color.argb(color, red, green, blue);
            }
         } else if (this.option == 3) {
            for(i = 0; i < width * height; ++i) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the bottom edge: the last row gives alpha*(r-1)/height.
               color = alpha * (r - (height - i / width)) / height;
               if (color > 255) {
                  color = 255;
               } else if (color < 0) {
                  color = 0;
               }

               pix[i] = Color.argb(color, red, green, blue);
            }
         } else if (this.option == 4) {
            for(i = 0; i < width * height; ++i) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the left edge: column 0 gives alpha*r/width.
               color = alpha * (r - i % width) / width;
               if (color > 255) {
                  color = 255;
               } else if (color < 0) {
                  color = 0;
               }

               pix[i] = Color.argb(color, red, green, blue);
            }
         }

         Bitmap tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(pix, 0, width, 0, 0, width, height);
         Bitmap bitmap1 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(bitmap1);
         // The source is drawn first so the tint blends over it. Reversing the order would cover
         // the tint wherever the source is opaque.
         canvas.drawBitmap(this.srcBitmap, 0.0F, 0.0F, null);
         canvas.drawBitmap(tempImage, 0.0F, 0.0F, null);
         bitmap1.compress(Bitmap.CompressFormat.PNG, 100, fos2);
         fos2.flush();
         fos2.close();
      } catch (Exception e) {
         Log.e("xxxx", String.valueOf(e.getMessage()));
         this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, progressDialog, R.string.error));
      }

      // Posted after the try, so a caught error still leads to closing the dialog and finishing.
      this.activity.saveHandler.post(new FxSaveDoneRunnable(this, null));
   }
}
