/*
 * GradientSaveTask posts this when saving ends; it dismisses that task's progress dialog and
 * closes the activity, and its bitmap is null.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class FxSaveDoneRunnable extends BitmapRunnable {
   final GradientSaveTask task;

   FxSaveDoneRunnable(GradientSaveTask task, Bitmap bitmap) {
      super(bitmap);

      this.task = task;
   }

   @Override
   public void run() {
      this.task.progressDialog.cancel();
      this.task.activity.finish();
   }
}
