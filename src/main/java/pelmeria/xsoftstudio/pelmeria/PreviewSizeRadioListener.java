/*
 * Maps a choice in a three-option radio group to preview size index 0, 1 or 2 on the settings
 * activity, then cancels the dialog that holds the group.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.support.v7.app.AlertDialog;
import android.widget.RadioGroup;

import xsoftstudio.photoeditor.R;

final class PreviewSizeRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ActivitySettings activity;
    final AlertDialog dialog;

    PreviewSizeRadioListener(ActivitySettings activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // Any other checked id sets no size but still cancels the dialog; if setPreviewSize
            // throws, the empty catch skips the cancel and the dialog stays open.
            if (checkedId == R.id.previewsize_1)
                this.activity.setPreviewSize(0);
            else if (checkedId == R.id.previewsize_2)
                this.activity.setPreviewSize(1);
            else if (checkedId == R.id.previewsize_3)
                this.activity.setPreviewSize(2);
            this.dialog.cancel();
        } catch (Exception e) {
        }
    }
}
