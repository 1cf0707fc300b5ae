/*
 * Saves the hue edit on a background thread. The given bitmap is written as a PNG named currimage
 * under .pelmeria on external storage. The same hue shift as the preview is then applied to the
 * full original, which is written as currimageorg. The sign of value picks the formula, while the
 * shift amount is read from the activity's level as the loop runs. Failures are logged and shown
 * by an error toast on the UI thread, then a HueDoneRunnable closes the dialog and finishes the
 * activity.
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

class HueSaveTask extends BitmapSaveTask {
    final ActivityHue activity;
    final ProgressDialog dialog;

    HueSaveTask(ActivityHue activity, Bitmap bitmap,
            Bitmap original, int amount, int secondValue, int thirdValue,
            ProgressDialog dialog) {
        super(bitmap, original, amount, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // Throws FileNotFoundException if the .pelmeria folder is missing, skipping straight
            // to the catch block.
            OutputStream imageOut = new FileOutputStream(new File(
                    Environment.getExternalStorageDirectory().toString()
                            + "/.pelmeria", "currimage"));
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    imageOut);
            imageOut.flush();
            imageOut.close();
            FileOutputStream originalOut = new FileOutputStream(
                    new File(Environment.getExternalStorageDirectory()
                            .toString() + "/.pelmeria", "currimageorg"));
            int width = this.original.getWidth();
            int height = this.original.getHeight();
            int[] pixels = new int[width * height];
            float[] hsv = new float[3];
            this.original.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int index = 0; index < width * height; index++) {
                int alpha;
                try {
                    alpha = Color.alpha(pixels[index]);
                } catch (Exception e) {
                    alpha = 255;
                }
                // Pixels with alpha 0 stay as they are. HSVToColor gives the rest alpha 255.
                if (alpha != 0) {
                    Color.colorToHSV(pixels[index], hsv);
                    // A positive value moves the hue level percent of the remaining way to 360.
                    // Otherwise the hue moves by level percent of itself, so hue 200 at level -50
                    // becomes 200 + (-100) = 100.
                    if (this.value > 0) {
                        hsv[0] += ((360 - (int) hsv[0])
                                * this.activity.level / 100);
                    } else {
                        hsv[0] += ((int) hsv[0]
                                * this.activity.level / 100);
                    }
                    pixels[index] = Color.HSVToColor(hsv);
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
        this.activity.previewHandler.post(new HueDoneRunnable(this,
                null));
    }
}
