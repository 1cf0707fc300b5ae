package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

@SuppressWarnings("WeakerAccess")
/**
 * Task which should be run after saving current image as .PNG
 */
class FinishSaveTransparencyTask extends BitmapRunnable
{
    SaveTransparencyTask parent;

    FinishSaveTransparencyTask(SaveTransparencyTask parent, Bitmap bitmap)
    {
        super(bitmap);
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Runs on the main thread whether or not the save succeeded. The bitmap passed in is null
        // and is not used.
        parent.progressDialog.cancel();
        parent.owner.finish();
    }
}
