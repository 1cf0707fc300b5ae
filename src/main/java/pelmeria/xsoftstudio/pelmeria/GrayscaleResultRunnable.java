/*
 * Carries a finished gray bitmap from GrayscaleFilterTask and, once the handler runs it, sets that
 * bitmap on the task's activity imageView.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class GrayscaleResultRunnable extends BitmapRunnable {
   final GrayscaleFilterTask task;

   GrayscaleResultRunnable(GrayscaleFilterTask task, Bitmap bitmap) {
      super(bitmap);
      this.task = task;
   }

   @Override
   public void run() {
      // Shows the gray preview produced by the saturation task.
      this.task.activity.imageView.setImageBitmap(this.bitmap);
   }
}
