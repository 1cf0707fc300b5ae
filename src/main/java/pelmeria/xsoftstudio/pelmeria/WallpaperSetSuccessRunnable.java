/*
 * Posted by SetWallpaperThread after the wallpaper is set; on the handler's thread it closes the
 * progress dialog held by that thread and shows the wallpaperset toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.Toast;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class WallpaperSetSuccessRunnable implements Runnable
{
    SetWallpaperThread parent;

    WallpaperSetSuccessRunnable(SetWallpaperThread parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.progress.cancel();
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.wallpaperset), Toast.LENGTH_SHORT).show();
    }
}
