/*
 * Builds a sepia copy of the bitmap in run() and posts it to the activity's workHandler for
 * SepiaResultUpdater to show. Each pixel's red, green and blue become weighted sums of the
 * original channels, blue is then lowered by count, alpha is kept, and every channel is clamped to
 * 0..255. An exception ends the run with nothing posted, leaving the previous image on screen.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

final class SepiaTask extends BitmapThread {
    final ActivitySepia activity;

    SepiaTask(ActivitySepia activity, Bitmap bitmap, int level) {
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

                // Gray 100 gives (135, 120, 93) at level 0.
                int tr = (int) (0.393 * red + 0.769 * green + 0.189 * blue);
                int tg = (int) (0.349 * red + 0.686 * green + 0.168 * blue);
                int tb = (int) (0.272 * red + 0.534 * green + 0.131 * blue);
                // With count 20 the gray-100 pixel becomes (135, 120, 73); with count -20 it
                // becomes (135, 120, 113).
                tb = tb-this.count;
                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                // Red and green pass 255 for bright input, e.g. white yields 344 and 306, and blue
                // can drop below 0 after the count shift, so all are clamped.
                if (tr > 255) {
                    tr = 255;
                } else if (tr < 0) {
                    tr = 0;
                }
                if (tg > 255) {
                    tg = 255;
                } else if (tg < 0) {
                    tg = 0;
                }
                if (tb > 255) {
                    tb = 255;
                } else if (tb < 0) {
                    tb = 0;
                }
                pixels[i] = Color.argb(a, tr, tg, tb);
            }
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.setPixels(pixels, 0, width, 0, 0, width, height);
            activity.workHandler.post(new SepiaResultUpdater(this, b));
        } catch (Exception e) {
        }
    }
}
