package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class SaturationResultRunnable extends BitmapRunnable {
   final SaturationFilterTask task;

   SaturationResultRunnable(SaturationFilterTask task, Bitmap bitmap) {
      super(bitmap);
      this.task = task;
   }

   @Override
   public void run() {
      // Shows the gray preview produced by the saturation task.
      this.task.activity.imageView.setImageBitmap(this.bitmap);
   }
}
