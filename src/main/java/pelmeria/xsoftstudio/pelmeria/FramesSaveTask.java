/*
 * Saves a framed edit on a worker thread before the activity closes. The shown bitmap is written
 * unchanged. The full-size original is framed the same way as the preview and written as the
 * second PNG; the frame is chosen by value here rather than by count. Failures are logged and
 * shown as a toast on the UI thread, and FramesSaveDone is then posted either way.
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

/**
 * Writes bitmap to currimage, then original with the chosen frame to currimageorg.
 */
class FramesSaveTask extends BitmapSaveTask {
    final ActivityFrames activity;
    final ProgressDialog dialog;

    FramesSaveTask(ActivityFrames activity,Bitmap current,Bitmap original,int value,int secondValue,int thirdValue,ProgressDialog dialog) {
        super(current, original, value, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // The .pelmeria directory must already exist under external storage, or
            // FileOutputStream throws into the catch.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
            OutputStream output = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            // The first file is complete before the second is opened; if the first write throws,
            // the second file is not written.
            output.close();
            file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            output = new FileOutputStream(file);
            int width = original.getWidth();
            int height = original.getHeight();
            int[] pixels = new int[(width * height)];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap frameBitmap;
            original.getPixels(pixels, 0, width, 0, 0, width, height);
            // A value from 2 to 11 picks that frame and anything else picks frame_1, the same
            // mapping the preview applies to count.
            if (value == 2)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_2, options);
            else if (value == 3)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_3, options);
            else if (value == 4)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_4, options);
            else if (value == 5)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_5, options);
            else if (value == 6)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_6, options);
            else if (value == 7)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_7, options);
            else if (value == 8)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_8, options);
            else if (value == 9)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_9, options);
            else if (value == 10)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_10, options);
            else if (value == 11)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_11, options);
            else
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_1, options);
            Canvas canvas;
            // A new ARGB_8888 copy gives the Canvas a mutable target without modifying original.
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The frame is stretched to the original's size, not the preview's, so a 3000x2000
            // original gets a 3000x2000 frame.
            frameBitmap = Bitmap.createScaledBitmap(frameBitmap, width, height, false);
            canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.flush();
            output.close();
        } catch (Exception e) {
            Log.e("xxxx", String.valueOf(e.getMessage()));
            // The toast runnable also receives the dialog; the done runnable below still runs
            // afterwards.
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // Outside the try, so the activity finishes whether or not the save worked.
        activity.saveHandler.post(new FramesSaveDone(this, null));
    }
}
