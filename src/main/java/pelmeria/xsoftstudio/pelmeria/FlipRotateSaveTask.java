/*
 * Saves a flip/rotate edit on a worker thread. The shown bitmap is written as it is. The original
 * then goes through the preview's steps in the same order (horizontal flip, vertical flip,
 * rotation by value) and is written as the second PNG. Failures are logged and shown as a toast on
 * the UI thread, and FlipRotateSaveDone is posted afterwards in every case.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes bitmap to currimage, then original with flips and rotation to currimageorg.
 */
class FlipRotateSaveTask extends BitmapSaveTask {
    final ActivityFlipRotate activity;
    final ProgressDialog dialog;

    FlipRotateSaveTask(ActivityFlipRotate activity,Bitmap current,Bitmap original,int value,int flipHorizontal,int flipVertical,ProgressDialog dialog) {
        super(current, original, value, flipHorizontal, flipVertical);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The .pelmeria directory must already exist, or FileOutputStream throws and the catch
            // runs.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
            OutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            output = new FileOutputStream(file);
            int width = original.getWidth();
            int height = original.getHeight();
            int[] pixels = new int[(width * height)];
            Matrix matrix = new Matrix();
            // Here the angle arrives as value, while the preview task reads it as firstValue.
            // secondValue and thirdValue are the horizontal and vertical flags, as the
            // constructor's parameter names show.
            matrix.postRotate(value);
            original.getPixels(pixels, 0, width, 0, 0, width, height);
            // Same in-place mirroring as the preview: a flag of exactly 1 flips, and any other
            // value leaves the pixels as they are.
            if (secondValue == 1) {
                for (int i = 0; i < (width / 2); i++) {
                    for (int j = 0; j < height; j++) {
                        int temp = pixels[(j * width) + (width - i) - 1];
                        pixels[(j * width) + (width - i) - 1] = pixels[(j * width) + i];
                        pixels[(j * width) + i] = temp;
                    }
                }
            }
            if (thirdValue == 1) {
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < (height / 2); j++) {
                        int temp = pixels[((height - j - 1) * width) + i];
                        pixels[((height - j - 1) * width) + i] = pixels[(j * width) + i];
                        pixels[(j * width) + i] = temp;
                    }
                }
            }
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // Rotating after flipping matches the preview order. Flipping after a 90-degree turn
            // would give a different image.
            resultBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, width, height, matrix, true);
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            Log.e("xxxx", String.valueOf(e.getMessage()));
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // Outside the try, so a failed save still cancels the dialog and ends the activity.
        activity.saveHandler.post(new FlipRotateSaveDone(this, null));
    }
}
