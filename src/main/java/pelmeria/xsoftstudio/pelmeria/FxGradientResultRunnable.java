/*
 * Posted by FxGradientRenderTask with a finished preview; it must run on the UI thread, because it
 * sets the bitmap on a view directly.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Hands a rendered preview bitmap to the owning activity's image view when run.
 */
class FxGradientResultRunnable extends BitmapRunnable {
    final FxGradientRenderTask owner;

    FxGradientResultRunnable(FxGradientRenderTask owner, Bitmap bitmap) {
        super(bitmap);
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.imageView.setImageBitmap(this.bitmap);
    }
}
