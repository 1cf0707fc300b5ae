package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Hands a rendered preview bitmap to the owning activity's image view when run.
 */
class PreviewImageRunnable extends BitmapRunnable {
    final FxGradientRenderTask owner;

    PreviewImageRunnable(FxGradientRenderTask owner, Bitmap bitmap) {
        super(bitmap);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.imageView.setImageBitmap(this.bitmap);
    }
}
