/*
 * GammaFilterTask posts this with the finished preview; on the handler's thread it puts that
 * bitmap into ActivityGamma's image view.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class GammaResultRunnable extends BitmapRunnable {
   final GammaFilterTask task;

   GammaResultRunnable(GammaFilterTask task, Bitmap bitmap) {
      super(bitmap);
      this.task = task;
   }

   @Override
   public void run() {
      this.task.activity.imageView.setImageBitmap(this.bitmap);
   }
}
