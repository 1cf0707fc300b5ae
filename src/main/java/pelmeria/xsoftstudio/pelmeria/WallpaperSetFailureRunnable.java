/*
 * Posted by SetWallpaperThread when setting the wallpaper throws; on the handler's thread it
 * closes that thread's progress dialog and shows the unabletosetwall toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.Toast;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class WallpaperSetFailureRunnable implements Runnable
{
    SetWallpaperThread parent;

    WallpaperSetFailureRunnable(SetWallpaperThread parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.progress.cancel();
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.unabletosetwall), Toast.LENGTH_SHORT).show();
    }
}
