package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Shifts the hue of every visible pixel by the activity's level, then posts the result for
 * display.
 */
class HueAdjustTask extends BitmapThread {
    final ActivityHue activity;

    HueAdjustTask(ActivityHue activity, Bitmap bitmap, int count) {
        super(bitmap, count);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int i = this.bitmap.getWidth();
            int j = this.bitmap.getHeight();
            int[] pixels = new int[i * j];
            float[] hsv = new float[3];
            this.bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
            // The loop exits only through the return once every pixel is done.
            for (int k = 0;; k++) {
                if (k >= i * j) {
                    Bitmap result = Bitmap.createBitmap(i, j,
                            Bitmap.Config.ARGB_8888);
                    result.setPixels(pixels, 0, i, 0, 0, i, j);
                    this.activity.previewHandler.post(new HueResultRunnable(
                            this, result));
                    return;
                }
                int m = 255;
                try {
                    m = Color.alpha(pixels[k]);
                } catch (Exception e) {
                }
                // Fully transparent pixels are left untouched. HSVToColor would make them opaque.
                if (m != 0) {
                    Color.colorToHSV(pixels[k], hsv);
                    // With a positive count, the hue moves level percent of the way toward 360.
                    // Otherwise it moves by level percent of itself. For example, hue 120 at level
                    // 50 becomes 240. Integer division happens before the float cast.
                    if (this.count > 0) {
                        hsv[0] += (float) ((360 - (int) hsv[0])
                                * this.activity.level / 100);
                    } else {
                        hsv[0] += (float) ((int) hsv[0]
                                * this.activity.level / 100);
                    }
                    pixels[k] = Color.HSVToColor(hsv);
                }
            }
        } catch (Exception e) {
        }
    }
}
