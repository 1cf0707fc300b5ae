/*
 * Cancel button handler that dismisses its dialog when clicked and leaves the MainActivity it
 * holds untouched.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

@SuppressWarnings("WeakerAccess")
class SaveAsCancelListener implements DialogInterface.OnClickListener
{
    MainActivity owner;

    SaveAsCancelListener(MainActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Only closes the dialog; the stored owner is not used.
        dialogInterface.cancel();
    }
}
