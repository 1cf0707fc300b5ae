/*
 * Dismisses the clicked dialog and then calls the main activity's goBack, ignoring which button
 * index was reported.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

class RateNotNowListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RateNotNowListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is cancelled before goBack runs, and any exception from goBack is ignored.
     */
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        try {
            activity.goBack();
        } catch (Exception ignored) {
        }
    }
}
