/*
 * Saves the grayscale edit on a background thread. The bitmap it was given is written as a PNG
 * named currimage in the .pelmeria folder of external storage. The full original is then turned to
 * gray with contrast and written as currimageorg. On an exception the message is logged and an
 * error toast is run on the UI thread. After either outcome a GrayscaleDoneRunnable is posted to
 * the activity's preview handler, which closes the dialog and finishes the activity.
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

class GrayscaleSaveTask extends BitmapSaveTask {
    final ActivityGrayscale activity;
    /**
     * Read by GrayscaleDoneRunnable, which cancels this dialog and finishes the activity above.
     */
    final ProgressDialog dialog;

    GrayscaleSaveTask(ActivityGrayscale activity, Bitmap bitmap,
            Bitmap original, int amount, int secondValue, int thirdValue,
            ProgressDialog dialog) {
        super(bitmap, original, amount, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // FileOutputStream throws FileNotFoundException if the .pelmeria folder does not
            // exist, which sends control to the catch block before anything is written.
            FileOutputStream imageOut = new FileOutputStream(
                    new File(
                            Environment.getExternalStorageDirectory().toString()
                                    + "/.pelmeria", "currimage"));
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                    imageOut);
            imageOut.flush();
            imageOut.close();
            OutputStream originalOut = new FileOutputStream(new File(
                    Environment.getExternalStorageDirectory().toString()
                            + "/.pelmeria", "currimageorg"));
            int width = this.original.getWidth();
            int height = this.original.getHeight();
            // One int per pixel, row after row with a stride of width, so width*height is both the
            // array length and the loop bound.
            int[] pixels = new int[width * height];
            this.original.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pixel keeps its alpha and gets the same adjusted level in all three colour
            // channels. getPixels copied the data, so the original bitmap is not modified. With a
            // negative amount the level moves toward 128 instead: gray 200 at amount -50 gives
            // 164.
            for (int index = 0; index < width * height; index++) {
                int alpha;
                try {
                    alpha = Color.alpha(pixels[index]);
                } catch (Exception e) {
                    alpha = 255;
                }
                if (alpha > 255)
                    alpha = 255;
                else if (alpha < 0)
                    alpha = 0;
                // The gray level is the plain average of R, G and B. For example, with amount 50:
                // gray=200 gives adjusted=236, and gray=50 gives adjusted=11.
                int gray = (Color.red(pixels[index])
                        + Color.green(pixels[index]) + Color
                            .blue(pixels[index])) / 3;
                // push the gray level away from mid-gray by the contrast amount
                int adjusted = gray + (gray - 128) * this.value / 100;
                int red = adjusted;
                int green = adjusted;
                // adjusted is clamped to 0..255 and also used for blue, so all three channels
                // end up equal.
                if (adjusted > 255) {
                    red = 255;
                    green = 255;
                    adjusted = 255;
                } else if (adjusted < 0) {
                    red = 0;
                    green = 0;
                    adjusted = 0;
                }
                pixels[index] = Color.argb(alpha, red, green, adjusted);
            }
            // The new ARGB_8888 bitmap has the original's size and receives the processed pixels.
            Bitmap result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            result.compress(Bitmap.CompressFormat.PNG, 100,
                    originalOut);
            originalOut.flush();
            originalOut.close();
        } catch (Exception e) {
            // Logged under the tag xxxx. String.valueOf turns a null message into the text null.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            // ErrorToastRunnable is run on the UI thread with R.string.error and the dialog.
            // Control then falls through to post the done runnable below.
            this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, dialog, R.string.error));
        }
        // Exceptions above are caught and told, so this always runs and always closes the screen.
        this.activity.previewHandler.post(new GrayscaleDoneRunnable(this, null));
    }
}
