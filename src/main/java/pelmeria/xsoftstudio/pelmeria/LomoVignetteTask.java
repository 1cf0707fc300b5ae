/*
 * Builds the vignette preview off the UI thread. Pixels whose elliptical distance from the centre
 * lies between the threshold and the ellipse edge are darkened linearly. A new bitmap with the
 * result is posted to the preview handler in a LomoResultRunnable. firstValue sets the strength,
 * while secondValue and thirdValue are the horizontal and vertical radii. Any exception ends the
 * task silently with no preview.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class LomoVignetteTask extends BitmapEffectTask {
    final ActivityLomo activity;

    LomoVignetteTask(ActivityLomo activity, Bitmap bitmap,
            int strength, int radiusX, int radiusY) {
        super(bitmap, strength, radiusX, radiusY);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            int[] pixels = new int[width * height];
            // threshold is the percent of the ellipse where darkening starts. Strength 30 gives
            // threshold=70. Strength 0 gives threshold=100, which matches no pixel, so
            // 100-threshold is never 0 in a division.
            int threshold = 100 - this.firstValue;
            int widthSquared = this.secondValue * this.secondValue;
            int heightSquared = this.thirdValue * this.thirdValue;
            // limit is rx² times ry², the shared denominator that keeps the distance test in
            // integers. long avoids int overflow for large radii.
            long limit = (long) heightSquared * widthSquared;
            this.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int index = 0; index < width * height; index++) {
                // Column offset index%width and row offset index/width are measured from the
                // centre pixel at width/2, height/2.
                int dx = index % width - width / 2;
                int dy = index / width - height / 2;
                // The sum over limit is dx²/rx² + dy²/ry². With rx=100, ry=50, dx=50 and dy=25,
                // each term is 6,250,000 and limit is 25,000,000, so distance is 50.
                long xTerm = dx * ((long) heightSquared * dx);
                long yTerm = dy * ((long) widthSquared * dy);
                int alpha = 255;
                try {
                    alpha = Color.alpha(pixels[index]);
                } catch (Exception e) {
                }
                int red = Color.red(pixels[index]);
                int green = Color.green(pixels[index]);
                int blue = Color.blue(pixels[index]);
                // elliptical distance from the centre, in percent of the ellipse
                long distance = (xTerm + yTerm) * 100L / limit;
                // Pixels beyond the ellipse or inside threshold are kept. Between threshold and 100
                // the channels fade linearly to 0. For example, threshold=70, distance 85, red 200
                // gives 100.
                if ((distance > threshold) && (distance <= 100L)) {
                    int newRed = red - ((int) distance - threshold) * red / (100 - threshold);
                    int newGreen = green - ((int) distance - threshold) * green / (100 - threshold);
                    int newBlue = blue - ((int) distance - threshold) * blue / (100 - threshold);
                    // Alpha is carried over unchanged. Only pixels in the fade band are rebuilt,
                    // and all others keep their exact value.
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 0)
                        alpha = 0;
                    if (newRed > 255)
                        newRed = 255;
                    else if (newRed < 0)
                        newRed = 0;
                    if (newGreen > 255)
                        newGreen = 255;
                    else if (newGreen < 0)
                        newGreen = 0;
                    if (newBlue > 255)
                        newBlue = 255;
                    else if (newBlue < 0)
                        newBlue = 0;
                    pixels[index] = Color.argb(alpha, newRed, newGreen, newBlue);
                }
            }
            // The pixels go into a new bitmap, so the source bitmap is not modified.
            Bitmap result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            this.activity.previewHandler.post(new LomoResultRunnable(this,
                    result));
            return;
        } catch (Exception e) {
        }
    }
}
