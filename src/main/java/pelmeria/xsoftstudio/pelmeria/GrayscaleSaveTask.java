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

/**
 * Writes the edited preview to "currimage", then applies the contrast grayscale to the full-size
 * original and writes it to "currimageorg". The done runnable is posted whether or not the writes
 * succeed.
 */
class GrayscaleSaveTask extends BitmapSaveTask {
    final ActivityGrayscale activity;
    final ProgressDialog dialog;

    GrayscaleSaveTask(ActivityGrayscale activity, Bitmap bitmap,
            Bitmap original, int amount, int scaledWidth, int scaledHeight,
            ProgressDialog dialog) {
        super(bitmap, original, amount, scaledWidth, scaledHeight);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The preview file is written and closed before the original is processed, so it is on
            // disk even if processing the original fails.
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
            int i = this.original.getWidth();
            int j = this.original.getHeight();
            int[] pixels = new int[i * j];
            this.original.getPixels(pixels, 0, i, 0, 0, i, j);
            for (int k = 0; k < i * j; k++) {
                int alpha;
                try {
                    alpha = Color.alpha(pixels[k]);
                } catch (Exception e) {
                    alpha = 255;
                }
                if (alpha > 255)
                    alpha = 255;
                else if (alpha < 0)
                    alpha = 0;
                // The gray level is the plain average of R, G and B. For example, with amount 50:
                // m=200 gives n=236, and m=50 gives n=11.
                int m = (Color.red(pixels[k])
                        + Color.green(pixels[k]) + Color
                            .blue(pixels[k])) / 3;
                // push the gray level away from mid-gray by the contrast amount
                int n = m + (m - 128) * this.value / 100;
                int red = n;
                int green = n;
                // n is clamped to 0..255 and also used for blue, so all three channels end up
                // equal.
                if (n > 255) {
                    red = 255;
                    green = 255;
                    n = 255;
                } else if (n < 0) {
                    red = 0;
                    green = 0;
                    n = 0;
                }
                // Alpha is taken from the source pixel, so transparency survives the conversion.
                pixels[k] = Color.argb(alpha, red, green, n);
            }
            Bitmap result = Bitmap.createBitmap(i, j,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, i, 0, 0, i, j);
            result.compress(Bitmap.CompressFormat.PNG, 100,
                    originalOut);
            originalOut.flush();
            originalOut.close();
        } catch (Exception e) {
            Log.e("xxxx", String.valueOf(e.getMessage()));
            this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, dialog, R.string.error));
        }
        // Exceptions above are caught and told, so this always runs and always closes the screen.
        this.activity.previewHandler.post(new GrayscaleDoneRunnable(this, null));
    }
}
