/*
 * Builds a hue-shifted preview off the UI thread. It copies the source bitmap's pixels and shifts
 * the hue of each pixel whose alpha is not 0, using the activity's current level. The new bitmap
 * is then posted to the activity's preview handler in a HueResultRunnable. count only chooses
 * which shift formula applies. Any exception ends the task silently, so no preview is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class HueAdjustTask extends BitmapThread {
    final ActivityHue activity;

    HueAdjustTask(ActivityHue activity, Bitmap bitmap, int count) {
        super(bitmap, count);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            int[] pixels = new int[width * height];
            float[] hsv = new float[3];
            this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The loop has no condition. It leaves only by building and posting the result once
            // index reaches width*height, or through an exception.
            for (int index = 0;; index++) {
                if (index >= width * height) {
                    Bitmap result = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                    result.setPixels(pixels, 0, width, 0, 0, width, height);
                    this.activity.previewHandler.post(new HueResultRunnable(
                            this, result));
                    return;
                }
                int alpha = 255;
                try {
                    alpha = Color.alpha(pixels[index]);
                } catch (Exception e) {
                }
                // Fully transparent pixels are skipped. HSVToColor returns alpha 255, so every
                // other pixel comes out opaque.
                if (alpha != 0) {
                    Color.colorToHSV(pixels[index], hsv);
                    // With a positive count, the hue moves level percent of the way toward 360.
                    // Otherwise it moves by level percent of itself. For example, hue 120 at level
                    // 50 becomes 240. Integer division happens before the conversion to float.
                    if (this.count > 0) {
                        hsv[0] += ((360 - (int) hsv[0])
                                * this.activity.level / 100);
                    } else {
                        hsv[0] += ((int) hsv[0]
                                * this.activity.level / 100);
                    }
                    pixels[index] = Color.HSVToColor(hsv);
                }
            }
        } catch (Exception e) {
        }
    }
}
