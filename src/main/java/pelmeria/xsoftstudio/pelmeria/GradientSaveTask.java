/*
 * Saves the gradient color effect on a background thread. It first writes the given bitmap as PNG
 * to "currimage" in the ".pelmeria" folder of external storage. It then builds a layer in one
 * color whose alpha fades out from an edge, draws that layer over srcBitmap, and writes the
 * composite as "currimageorg". The option, amount and color given to the constructor set the edge,
 * the length and the tint. Any caught exception is logged and reported with an error toast, and
 * FxSaveDoneRunnable is posted to saveHandler afterwards in either case.
 */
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

class GradientSaveTask extends BitmapSaveTask {
   final ActivityFx1 activity;

   final ProgressDialog progressDialog;
   final Bitmap srcBitmap;
   final int option;
   /**
    * Holds the constructor's amount, which sets the gradient length below.
    */
   final int count;
   /**
    * The red, green and blue of this packed color form the tint; its alpha is not read.
    */
   final int color;

   GradientSaveTask(ActivityFx1 activity, Bitmap bitmap, Bitmap srcBitmap, int option, int amount, int color, ProgressDialog progressDialog) {
      super(bitmap, srcBitmap, option, amount, color);
      this.activity = activity;
      this.progressDialog = progressDialog;
      this.srcBitmap = srcBitmap;
      this.option = option;
      this.count = amount;
      this.color = color;
   }

   @Override
   public void run() {
      try {
         File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
         OutputStream fos = new FileOutputStream(file);
         this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.flush();
         fos.close();
         File orgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
         OutputStream orgOut = new FileOutputStream(orgFile);
         int width = this.srcBitmap.getWidth();
         int height = this.srcBitmap.getHeight();
         int[] pix = new int[width * height];
         int red = Color.red(this.color);
         int green = Color.green(this.color);
         int blue = Color.blue(this.color);
         // Gradient length as a percentage of the side the gradient runs along
         int endAmount = 0;
         // Options 2 and 4 measure along the width; 1, 3 and any other value measure along the
         // height. Example: count 30 and height 200 give endAmount = 60.
         if (this.option != 1 && this.option != 3) {
            if (this.option != 2 && this.option != 4) {
               endAmount = (this.count * height) / 100;
            } else {
               endAmount = (this.count * width) / 100;
            }
         } else {
            endAmount = (this.count * height) / 100;
         }
         // Keeps endAmount at least 1, for instance when count is 0 or the side is very short.
         if (endAmount == 0) {
            endAmount = 1;
         }
         this.srcBitmap.getPixels(pix, 0, width, 0, 0, width, height);
         int alpha;
         int tintAlpha;
         int i;
         // option picks the edge the color gradient starts from
         if (this.option == 1) {
            // The source pixel's alpha scales the tint, so fully transparent source pixels stay
            // untinted. Because the divisor is height rather than endAmount, the strongest tint is
            // about alpha * count / 100, for example 76 for an opaque pixel with count 30.
            for (i = 0; i < width * height; i++) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }
               // Tint alpha falls off with the row. Example: alpha 255, endAmount 60, height 200
               // gives 76 on row 0, and rows 60 and below give 0.
               tintAlpha = alpha * (endAmount - i / width) / height;
               // Pixels beyond the gradient length give negative values, and this clamps them to
               // 0.
               if (tintAlpha > 255) {
                  tintAlpha = 255;
               } else if (tintAlpha < 0) {
                  tintAlpha = 0;
               }

               pix[i] = Color.argb(tintAlpha, red, green, blue);
            }
         } else if (this.option == 2) {
            // Example: width 100 and count 30 give endAmount 30. Column 99 gets 255 * 29 / 100 =
            // 73 for an opaque pixel, and column 70 and every column left of it get 0.
            for (i = 0; i < width * height; i++) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the right edge: column width-1 gives alpha*(endAmount-1)/width, and
               // the tint fades to 0 endAmount columns in.
               tintAlpha = alpha * (endAmount - (width - i % width)) / width;
               if (tintAlpha > 255) {
                  tintAlpha = 255;
               } else if (tintAlpha < 0) {
                  tintAlpha = 0;
               }

               pix[i] = Color.argb(tintAlpha, red, green, blue);
            }
         } else if (this.option == 3) {
            for(i = 0; i < width * height; ++i) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the bottom edge: the last row gives alpha*(endAmount-1)/height.
               tintAlpha = alpha * (endAmount - (height - i / width)) / height;
               if (tintAlpha > 255) {
                  tintAlpha = 255;
               } else if (tintAlpha < 0) {
                  tintAlpha = 0;
               }

               pix[i] = Color.argb(tintAlpha, red, green, blue);
            }
         } else if (this.option == 4) {
            for(i = 0; i < width * height; ++i) {
               try {
                  alpha = Color.alpha(pix[i]);
               } catch (Exception e) {
                  alpha = 255;
               }

               // Strongest at the left edge: column 0 gives alpha*endAmount/width.
               tintAlpha = alpha * (endAmount - i % width) / width;
               if (tintAlpha > 255) {
                  tintAlpha = 255;
               } else if (tintAlpha < 0) {
                  tintAlpha = 0;
               }

               pix[i] = Color.argb(tintAlpha, red, green, blue);
            }
         }

         // If the option is outside 1 to 4, pix still holds the source pixels, so this layer
         // repeats the source.
         Bitmap tempImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(pix, 0, width, 0, 0, width, height);
         // The order matters: the source is drawn first and the tint layer on top, so the tint's
         // alpha blends the color over the picture.
         Bitmap composite = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(composite);
         canvas.drawBitmap(this.srcBitmap, 0.0F, 0.0F, null);
         canvas.drawBitmap(tempImage, 0.0F, 0.0F, null);
         composite.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
         orgOut.flush();
         orgOut.close();
      } catch (Exception e) {
         Log.e("xxxx", String.valueOf(e.getMessage()));
         this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, progressDialog, R.string.error));
      }

      // This is posted whether or not an exception was caught, so the dialog and the activity
      // close after a failed save too.
      this.activity.saveHandler.post(new FxSaveDoneRunnable(this, null));
   }
}
