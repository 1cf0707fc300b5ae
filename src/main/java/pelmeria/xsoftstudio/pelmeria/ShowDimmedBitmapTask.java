package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Runs on workHandler's thread and only swaps the ImageView's content for the dimmed copy built by
 * DimBitmapTask.
 */
@SuppressWarnings("WeakerAccess")
/**
 * Task for showing dimmed Bitmap on ImageView (applied transparency to Bitmap).
 */
class ShowDimmedBitmapTask extends BitmapRunnable
{
    DimBitmapTask parent;

    ShowDimmedBitmapTask(DimBitmapTask parent, Bitmap bitmap)
    {
        super(bitmap);
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.owner.imageView.setImageBitmap(bitmap);
    }
}
