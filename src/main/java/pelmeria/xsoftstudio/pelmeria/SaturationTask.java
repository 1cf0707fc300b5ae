/*
 * Builds a saturation-adjusted copy of the bitmap in run() and posts it to the activity's
 * workHandler, where SaturationResultUpdater shows it. Each pixel's red, green and blue move away
 * from or toward their mean by count percent, alpha is kept, and every channel is clamped to
 * 0..255. An exception is swallowed and nothing is posted, so the view keeps its previous image.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

final class SaturationTask extends BitmapThread {
    final ActivitySaturation activity;

    SaturationTask(ActivitySaturation activity, Bitmap bitmap, int level) {
        super(bitmap, level);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < width * height; i++) {
                int red, green, blue;
                int a = 255;
                try {
                    a = Color.alpha(pixels[i]);
                } catch (Exception e) {
                }

                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                // gray is the truncated mean, e.g. (10, 20, 31) gives 61 / 3 = 20; at count 100
                // that pixel becomes (0, 20, 42).
                int gray = (red + green + blue) / 3;

                red = red + (red - gray) * count / 100;
                green = green + (green - gray) * count / 100;
                blue = blue + (blue - gray) * count / 100;

                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                if (red > 255) {
                    red = 255;
                } else if (red < 0) {
                    red = 0;
                }
                if (green > 255) {
                    green = 255;
                } else if (green < 0) {
                    green = 0;
                }
                if (blue > 255) {
                    blue = 255;
                } else if (blue < 0) {
                    blue = 0;
                }
                pixels[i] = Color.argb(a, red, green, blue);
            }
            // getPixels copied the source into the array, and a new ARGB_8888 bitmap receives the
            // result, so the source bitmap is left unchanged.
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.setPixels(pixels, 0, width, 0, 0, width, height);
            activity.workHandler.post(new SaturationResultUpdater(this, b));
        } catch (Exception e) {
        }
    }
}
