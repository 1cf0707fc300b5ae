/*
 * On dialog confirm, copies the pending red, green, blue and color set by the slider listeners
 * into ActivityFx1's active fields, repaints the color swatch and raises the changed flag.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

class ColorDialogConfirmListener implements DialogInterface.OnClickListener {
   final ActivityFx1 activity;

   ColorDialogConfirmListener(ActivityFx1 activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int whichButton) {
      this.activity.red = this.activity.savedRed;
      this.activity.green = this.activity.savedGreen;
      this.activity.blue = this.activity.savedBlue;
      this.activity.color = this.activity.savedColor;
      this.activity.colorPreview.setBackgroundColor(this.activity.color);
      this.activity.changed = true;
   }
}
