/*
 * Sets the device wallpaper from the working image currimageorg on a background thread. It then
 * posts WallpaperSetSuccessRunnable or WallpaperSetFailureRunnable to the given handler, and each
 * of those closes the progress dialog and shows a toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

class SetWallpaperThread extends Thread
{
    ProgressDialog progress;
    MainActivity activity;
    Handler handler;

    SetWallpaperThread(MainActivity activity, Handler handler, ProgressDialog progress)
    {
        super();
        this.activity = activity;
        this.handler = handler;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        try
        {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
            // Any exception thrown while decoding the file or applying the wallpaper lands in the
            // catch and posts the failure runnable.
            wallpaperManager.setBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria/currimageorg"));
            handler.post(new WallpaperSetSuccessRunnable(this));
        }
        catch (Exception e)
        {
            handler.post(new WallpaperSetFailureRunnable(this));
        }
    }
}
