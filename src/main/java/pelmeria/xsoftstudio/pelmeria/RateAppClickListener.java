/*
 * Dialog button handler that opens this app's Play Store page and stores true under the rateapp
 * preference key.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class RateAppClickListener implements DialogInterface.OnClickListener
{
    MainActivity owner;

    RateAppClickListener(MainActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        owner.intent = new Intent(Intent.ACTION_VIEW);
        owner.intent.setData(Uri.parse("market://details?id=xsoftstudio.photoeditor"));
        owner.intent.setPackage("com.android.vending");

        // If no activity can handle the market intent, startActivity throws and a long
        // playstorenotinstalled toast is shown instead.
        try
        {
            owner.startActivity(owner.intent);
        }
        catch (Exception e)
        {
            Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.playstorenotinstalled), Toast.LENGTH_LONG).show();
        }
        // The flag becomes true and is committed even when the store could not be opened.
        owner.appRated = true;

        owner.prefsEditor.putBoolean("rateapp", owner.appRated);
        owner.prefsEditor.commit();

        dialogInterface.cancel();
    }
}
