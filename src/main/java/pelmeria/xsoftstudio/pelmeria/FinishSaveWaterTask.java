/*
 * Posted by SaveWaterTask once its save attempt ends, successful or not; it closes the progress
 * dialog and finishes the water activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

@SuppressWarnings("WeakerAccess")
class FinishSaveWaterTask extends BitmapRunnable
{
    SaveWaterTask parent;

    FinishSaveWaterTask(SaveWaterTask parent, Bitmap bitmap)
    {
        super(bitmap);
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.progressDialog.cancel();
        parent.owner.finish();
    }
}
