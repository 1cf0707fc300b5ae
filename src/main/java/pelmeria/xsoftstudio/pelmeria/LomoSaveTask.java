/*
 * Saves the lomo edit on a background thread. The given bitmap is written as currimage. The
 * original, darkened toward an elliptical edge, is written as currimageorg. Both are PNGs under
 * .pelmeria on external storage. The ellipse radii are recomputed from the original's size, so the
 * radiusX and radiusY passed in are replaced before use. Errors are logged and shown as an error
 * toast on the UI thread, then a LomoDoneRunnable closes the dialog and finishes the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

class LomoSaveTask extends BitmapSaveTask {
    final ActivityLomo activity;
    final ProgressDialog dialog;

    LomoSaveTask(ActivityLomo activity, Bitmap bitmap,
            Bitmap original, int amount, int radiusX, int radiusY,
            ProgressDialog dialog) {
        super(bitmap, original, amount, radiusX, radiusY);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            FileOutputStream imageOut = new FileOutputStream(
                    new File(
                            Environment.getExternalStorageDirectory().toString()
                                    + "/.pelmeria", "currimage"));
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    imageOut);
            imageOut.flush();
            imageOut.close();
            OutputStream originalOut = new FileOutputStream(new File(
                    Environment.getExternalStorageDirectory().toString()
                            + "/.pelmeria", "currimageorg"));
            int width = this.original.getWidth();
            int height = this.original.getHeight();
            // Each radius is a side times 1000/1414, about 1/√2, which puts the image corners on
            // the ellipse at a distance near 100. Width 1000 and height 800 give 707 and 565.
            this.secondValue = (width * 1000 / 1414);
            this.thirdValue = (height * 1000 / 1414);
            int[] pixels = new int[width * height];
            // value is the strength. Strength 40 gives threshold 60, so darkening starts at 60
            // percent of the ellipse.
            int threshold = 100 - this.value;
            int widthSquared = this.secondValue * this.secondValue;
            int heightSquared = this.thirdValue * this.thirdValue;
            // limit is rx² times ry², the common denominator. With radii 707 and 565 it is about
            // 1.6e11, far beyond the int range, hence long.
            long limit = (long) heightSquared * widthSquared;
            this.original.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int index = 0; index < width * height; index++) {
                // dx and dy are the pixel's offsets from the centre, taken from its column
                // index%width and its row index/width.
                int dx = index % width - width / 2;
                int dy = index / width - height / 2;
                // xTerm+yTerm over limit equals dx²/rx² + dy²/ry². The long cast comes before the
                // multiplication, so the products stay 64-bit.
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
                // Between threshold and 100 percent, each channel fades linearly to black at the
                // edge.
                if ((distance > threshold) && (distance <= 100L)) {
                    // For threshold 60, distance 80 and green 150, this gives 150 - 20*150/40 =
                    // 75.
                    int newRed = red - ((int) distance - threshold) * red / (100 - threshold);
                    int newGreen = green - ((int) distance - threshold) * green / (100 - threshold);
                    int newBlue = blue - ((int) distance - threshold) * blue / (100 - threshold);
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
                    // Only pixels in the fade band are rewritten. All others keep their original
                    // ARGB value.
                    pixels[index] = Color.argb(alpha, newRed, newGreen, newBlue);
                }
            }
            Bitmap result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            result.compress(Bitmap.CompressFormat.PNG, 100,
                    originalOut);
            originalOut.flush();
            originalOut.close();
        } catch (Exception e) {
            // Logged under the tag xxxx, with a null message shown as null.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, dialog, R.string.error));
        }
        this.activity.previewHandler.post(new LomoDoneRunnable(this, null));
    }
}
