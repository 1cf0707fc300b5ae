/*
 * Turns gray slider moves into a signed level, shows that level in valueText and marks the
 * activity as changed. The periodic refresh then starts the preview, so fast dragging does not
 * start one filter per step.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class GrayscaleSeekListener implements SeekBar.OnSeekBarChangeListener {
   final ActivityGrayscale activity;

   GrayscaleSeekListener(ActivityGrayscale activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
      // A failure is swallowed, possibly after level has already been updated and before changed
      // is set.
      try {
         // Maps progress to a signed level: progress 0 gives -100, and 100 gives 0.
         this.activity.level = progress - 100;
         this.activity.valueText.setText(Integer.toString(this.activity.level));
         // Only flags a pending preview; the refresh timer renders it.
         this.activity.changed = true;
      } catch (Exception e) {
      }

   }

   @Override
   public void onStartTrackingTouch(SeekBar seekbar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekbar) {
   }
}
