/*
 * Builds the lights preview off the UI thread. The source pixels are copied into a new ARGB_8888
 * bitmap, and an overlay drawable is stretched to the same size and drawn on top. The result is
 * posted to the preview handler in a LightsResultRunnable. Exceptions are logged and no preview is
 * posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class LightsOverlayTask extends BitmapThread {
    final ActivityLights activity;

    LightsOverlayTask(ActivityLights activity, Bitmap bitmap,
            int count) {
        super(bitmap, count);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            int[] pixels = new int[width * height];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Both outcomes of the count test decode R.drawable.others_1, made mutable by the
            // options above.
            Bitmap overlay = this.count == 1
                    ? BitmapFactory.decodeResource(
                            this.activity.getResources(), R.drawable.others_1,
                            options)
                    : BitmapFactory.decodeResource(
                            this.activity.getResources(), R.drawable.others_1,
                            options);
            // createBitmap with a size returns a mutable bitmap, which the Canvas below needs to
            // draw on. The source bitmap stays unchanged.
            Bitmap result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // With filter false the overlay is stretched to exactly width by height. Drawn at 0,0
            // with a null paint, it blends over the copy by its own alpha.
            Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, width,
                    height, false);
            new Canvas(result).drawBitmap(scaledOverlay, 0.0F, 0.0F,
                    null);
            this.activity.previewHandler.post(new LightsResultRunnable(this,
                    result));
        } catch (Exception e) {
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
    }
}
