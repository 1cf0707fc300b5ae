/*
 * Runs for each refresh tick and starts one gray preview only when the seek listener has flagged a
 * change since the previous tick.
 */
package pelmeria.xsoftstudio.pelmeria;

class GrayscaleRefreshRunnable implements Runnable {
   final GrayscaleRefreshTimer refreshTask;

   GrayscaleRefreshRunnable(GrayscaleRefreshTimer refreshTask) {
      this.refreshTask = refreshTask;
   }

   @Override
   public void run() {
      // Starts at most one preview per tick, and only after a slider change.
      if (this.refreshTask.activity.changed) {
         this.refreshTask.activity.startPreview();
         this.refreshTask.activity.changed = false;
      }

   }
}
