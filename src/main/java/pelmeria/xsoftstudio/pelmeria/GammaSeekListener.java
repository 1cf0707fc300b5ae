/*
 * Maps a seek bar onto ActivityGamma's level, shows it, and sets the changed flag that
 * GammaRefreshRunnable polls to rebuild the preview.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class GammaSeekListener implements SeekBar.OnSeekBarChangeListener {
   final ActivityGamma activity;

   GammaSeekListener(ActivityGamma activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
      try {
         // Progress is offset by one, so progress 0 gives level 1 and the level is never 0.
         this.activity.level = progress + 1;
         this.activity.valueText.setText(Integer.toString(this.activity.level));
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
