/*
 * Saves a fisheye edit on a worker thread before the activity closes. The shown bitmap is written
 * unchanged. The full original is reprocessed with the same square remap and applyFisheye as the
 * preview, so the saved image matches the preview at full size. A failure shows a toast through
 * runOnUiThread, and in every case FisheyeSaveDone is then posted to saveHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Writes two PNGs under .pelmeria: current as-is to currimage, and the fisheye of original to
 * currimageorg.
 */
class FisheyeSaveTask extends BitmapSaveTask {
    final ActivityFisheye activity;
    final ProgressDialog dialog;

    FisheyeSaveTask(ActivityFisheye activity,Bitmap current,Bitmap original,int value,int secondValue,int thirdValue,ProgressDialog dialog) {
        super(current, original, value, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The .pelmeria directory must already exist under external storage, because
            // FileOutputStream throws when the parent is missing and control jumps to the catch.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
            OutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
            // The first stream is closed above before output is reused; if the first write throws,
            // the second file is not written.
            file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            output = new FileOutputStream(file);
            int width = original.getWidth();
            int height = original.getHeight();
            int[] pixels = new int[(width * height)];
            int[] square = new int[(Math.min(width, height) * Math.min(width, height))];
            original.getPixels(pixels, 0, width, 0, 0, width, height);
            // Remap the pixels into a square of side min(width, height)
            for (int i = 0; i < (width * height); i++) {
                int x = i % width - width / 2;
                int y = (i / width) - (height / 2);
                y = -1 * y;
                x = x * Math.min(width, height) / width;
                y = y * Math.min(width, height) / height;
                y = y - Math.min(width, height) / 2;
                y = -1 * y * Math.min(width, height);
                square[x + Math.min(width, height) / 2 + y] = pixels[i];
            }
            pixels = ActivityFisheye.applyFisheye(square, Math.min(width, height), Math.min(width, height));
            Bitmap result = Bitmap.createBitmap(Math.min(width, height), Math.min(width, height), Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, Math.min(width, height), 0, 0, Math.min(width, height), Math.min(width, height));
            result.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            // The toast runnable receives the dialog as well; the done runnable below still runs
            // afterwards.
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // Placed after the try, so the activity finishes on failure as well as on success.
        activity.saveHandler.post(new FisheyeSaveDone(this, null));
    }
}
