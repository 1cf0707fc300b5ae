/*
 * Dialog click handler that dismisses the dialog and nothing more; onClick never uses the
 * MainActivity reference it keeps.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

class UpdateNotNowListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateNotNowListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Only cancels the dialog, whichever button was pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
