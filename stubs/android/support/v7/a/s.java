// Stand-in for the support library's alert dialog, as returned by the builder t.c().
package android.support.v7.a;

import android.app.AlertDialog;

public class s {
    final AlertDialog dialog;

    s(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void cancel() {
        dialog.cancel();
    }
}
