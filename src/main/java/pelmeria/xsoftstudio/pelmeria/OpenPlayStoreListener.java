/*
 * Dialog button handler that asks the system to view the app's store page through a market: URI.
 * If no installed app can handle that URI, startActivity throws, and a long toast shows the
 * playstorenotinstalled string. The dialog is cancelled in both cases.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class OpenPlayStoreListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    OpenPlayStoreListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.intent = new Intent(Intent.ACTION_VIEW);
        activity.intent.setData(Uri.parse("market://details?id=xsoftstudio.photoeditor"));
        try {
            // With no handler for the market scheme this throws ActivityNotFoundException, which
            // the catch below turns into the toast.
            activity.startActivity(activity.intent);
        } catch (Exception ex) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.playstorenotinstalled),
                    Toast.LENGTH_LONG).show();
        }
        dialog.cancel();
    }
}
