/*
 * Makes a bitmap with a chosen aspect ratio from the given bitmap on a background thread and posts
 * it to ActivityAdjustRatio's processHandler in a RatioResultRunnable. The result either squeezes
 * every pixel into the new size or cuts out a centred region. The new size keeps the full width
 * when the height allows it, and otherwise keeps the full height.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class RatioCropTask extends BitmapEffectTask {
   final ActivityAdjustRatio activity;
   final int option;

   RatioCropTask(ActivityAdjustRatio activity, Bitmap bitmap, int option, int radioIndex, int thirdValue) {
      super(bitmap, option, radioIndex, thirdValue);
      this.activity = activity;
      this.option = option;
   }

   @Override
   public void run() {
      try {
         int width = this.bitmap.getWidth();
         int height = this.bitmap.getHeight();
         int[] pix = new int[width * height];
         this.bitmap.getPixels(pix, 0, width, 0, 0, width, height);
         int newWidth = 0;
         int newHeight = 0;
         int dataIndex;
         int newRow;
         int i;
         int[] newPix;
         // option selects the target aspect ratio; anything else keeps the original size
         if (this.option == 1) {
            if (width <= height) {
               newHeight = width;
               newWidth = width;
            } else {
               newHeight = height;
               newWidth = height;
            }
         } else if (this.option == 2) {
            // Example: for a 1000×600 bitmap, 1000 * 3 / 4 = 750 exceeds 600, so the size becomes
            // 800×600.
            if (width * 3 / 4 <= height) {
               newHeight = width * 3 / 4;
               newWidth = width;
            } else {
               newWidth = height * 4 / 3;
               newHeight = height;
            }
         } else if (this.option == 3) {
            if (width * 9 / 16 <= height) {
               newHeight = width * 9 / 16;
               newWidth = width;
            } else {
               newWidth = height * 16 / 9;
               newHeight = height;
            }
         } else if (this.option == 4) {
            if (width * 4 / 10 <= height) {
               newHeight = width * 4 / 10;
               newWidth = width;
            } else {
               newWidth = height * 10 / 4;
               newHeight = height;
            }
         } else if (this.option == 5) {
            if (width * 4 / 3 <= height) {
               newHeight = width * 4 / 3;
               newWidth = width;
            } else {
               newWidth = height * 3 / 4;
               newHeight = height;
            }
         } else if (this.option == 6) {
            if (width * 16 / 9 <= height) {
               newHeight = width * 16 / 9;
               newWidth = width;
            } else {
               newWidth = height * 9 / 16;
               newHeight = height;
            }
         } else if (this.option == 7) {
            if (width * 10 / 4 <= height) {
               newHeight = width * 10 / 4;
               newWidth = width;
            } else {
               newWidth = height * 4 / 10;
               newHeight = height;
            }
         } else {
            newHeight = height;
            newWidth = width;
         }

         int row;
         int col;
         // secondValue == 1 scales the whole image into the new size, otherwise the centre is cropped out
         if (this.secondValue == 1) {
            newPix = new int[newWidth * newHeight];

            // Each source pixel's offset from the centre is scaled into the new size, so when the
            // size shrinks several source pixels land on one target and the last one written wins.
            // Example: 1000×600 to 800×600 sends (0,0) to index 0 and (999,599) to 479999, the
            // last target pixel.
            for(i = 0; i < width * height; ++i) {
               dataIndex = i % width - width / 2;
               row = (i / width - height / 2) * -1;
               newRow = dataIndex * newWidth / width;
               col = (row * newHeight / height - newHeight / 2) * newWidth * -1;
               newPix[newRow + newWidth / 2 + col] = pix[i];
            }
         } else {
            newPix = new int[newWidth * newHeight];
            // Rows and columns are taken evenly around the centre, and dataIndex moves by newWidth
            // per row. Example: 1000×600 to 800×600 copies columns 100 to 899 of every row.
            i = (height - newHeight) / 2;

            for(dataIndex = 0; i < (height + newHeight) / 2; ++i) {
               newRow = (width - newWidth) / 2;
               col = 0;

               for(int j = newRow; j < (width + newWidth) / 2; ++col) {
                  newPix[dataIndex + col] = pix[i * width + j];
                  ++j;
               }

               dataIndex += newWidth;
            }
         }

         Bitmap tempImage = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
         tempImage.setPixels(newPix, 0, newWidth, 0, 0, newWidth, newHeight);
         // Nothing is posted if any step above throws.
         this.activity.processHandler.post(new RatioResultRunnable(this, tempImage));
      } catch (Exception e) {
      }

   }
}
