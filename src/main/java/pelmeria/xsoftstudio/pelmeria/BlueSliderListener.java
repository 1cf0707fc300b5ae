/*
 * Mirrors a seek bar into the pending blue component on ActivityFx1, rebuilds the pending color,
 * and shows it in a preview swatch and a number label. None of this reaches the active color until
 * ColorDialogConfirmListener copies the pending values across.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

class BlueSliderListener implements SeekBar.OnSeekBarChangeListener {
   final ActivityFx1 activity;

   final ImageView preview;

   final TextView valueText;

   BlueSliderListener(ActivityFx1 activity, ImageView preview, TextView valueText) {
      this.activity = activity;
      this.preview = preview;
      this.valueText = valueText;
   }

   @Override
   public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
      try {
         this.activity.savedBlue = progress;
         // Built from all three saved components, so the red and green set through the other
         // slider listeners are kept.
         this.activity.savedColor = Color.rgb(this.activity.savedRed, this.activity.savedGreen, this.activity.savedBlue);
         this.preview.setBackgroundColor(this.activity.savedColor);
         this.valueText.setText(Integer.toString(progress));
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
