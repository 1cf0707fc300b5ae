package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

@SuppressWarnings("WeakerAccess")
class ShowWaterResultTask extends BitmapRunnable
{
    WaterEffectTask parent;

    ShowWaterResultTask(WaterEffectTask parent, Bitmap bitmap)
    {
        super(bitmap);
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Runs on workHandler's thread and shows the composited preview.
        parent.owner.imageView.setImageBitmap(bitmap);
    }
}
