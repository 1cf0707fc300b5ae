/*
 * Saves the lights edit on a background thread. The given bitmap is written as a PNG named
 * currimage under .pelmeria on external storage. The original is then copied, covered by the
 * stretched overlay drawable and written as currimageorg. Any exception is logged and shown as an
 * error toast on the UI thread. After that a LightsDoneRunnable is posted to cancel the dialog and
 * finish the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

class LightsSaveTask extends BitmapSaveTask {
    final ActivityLights activity;
    final ProgressDialog dialog;

    LightsSaveTask(ActivityLights activity, Bitmap bitmap,
            Bitmap original, int amount, int secondValue, int thirdValue,
            ProgressDialog dialog) {
        super(bitmap, original, amount, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // FileOutputStream throws if the .pelmeria folder is absent, so nothing is written and
            // the error path runs.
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
            int[] pixels = new int[width * height];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            this.original.getPixels(pixels, 0, width, 0, 0, width, height);
            // Either value of the test decodes R.drawable.others_1.
            Bitmap overlay = this.value == 1
                    ? BitmapFactory.decodeResource(
                            this.activity.getResources(), R.drawable.others_1,
                            options)
                    : BitmapFactory.decodeResource(
                            this.activity.getResources(), R.drawable.others_1,
                            options);
            // A new mutable ARGB_8888 bitmap lets the Canvas draw on it while the original stays
            // unchanged.
            Bitmap result = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // Stretched to the original's exact size, so the overlay covers the whole image
            // whatever its own aspect ratio.
            Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, width,
                    height, false);
            new Canvas(result).drawBitmap(scaledOverlay, 0.0F, 0.0F,
                    null);
            result.compress(Bitmap.CompressFormat.PNG, 100,
                    originalOut);
            originalOut.flush();
            originalOut.close();
        } catch (Exception e) {
            // Logged under the tag xxxx. The error toast runs on the UI thread, and the done
            // runnable below still follows.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            this.activity.runOnUiThread(new ErrorToastRunnable(this.activity, dialog, R.string.error));
        }
        this.activity.previewHandler.post(new LightsDoneRunnable(this,
                null));
    }
}
