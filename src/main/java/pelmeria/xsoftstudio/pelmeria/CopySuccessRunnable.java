/*
 * Last UI step after CopyToTempThread has copied the image. It closes that thread's progress
 * dialog and then opens a share chooser for .pelmeria/tmpimage.png on external storage as an
 * image/png stream. If the chooser fails to start, a short error toast is shown instead.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class CopySuccessRunnable implements Runnable
{
    CopyToTempThread parent;

    CopySuccessRunnable(CopyToTempThread parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Dismisses the progress dialog and offers the copied tmpimage.png to the share targets.
        parent.progress.cancel();
        // The dialog is already cancelled before this try, so it closes even when sharing fails.
        try
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria/tmpimage.png")));
            // A null title lets the system use its default chooser title.
            parent.activity.startActivity(Intent.createChooser(share, null));
        }
        catch (Exception e)
        {
            Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
