/*
 * On a worker thread, saves the task's bitmap as a PNG named currimage in the .pelmeria folder of
 * external storage. It then rebuilds the vignette from original and saves it as currimageorg. The
 * vignette steps repeat FadeFilterTask but take the divisor from value instead of count, so the
 * two files agree only when the two values match. FadeSaveFinish is posted afterwards whether or
 * not saving worked.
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

class FadeSaveTask extends BitmapSaveTask {
    
    final ActivityFade activity;
    final ProgressDialog dialog;

    FadeSaveTask(ActivityFade activity, Bitmap bitmap, Bitmap original, int value, int secondValue, int thirdValue, ProgressDialog dialog) {
        super(bitmap, original, value, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            File currfile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria",
                    "currimage");
            OutputStream os = new FileOutputStream(currfile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
            currfile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            os = new FileOutputStream(currfile);

            int w = original.getWidth();
            int h = original.getHeight();
            int in[] = new int[w * h];
            // A value of 0 becomes div 1, so nearly all pixels clamp to full alpha.
            int div = value * 10;
            if (div == 0) {
                div = 1;
            }
            original.getPixels(in, 0, w, 0, 0, w, h);
            int w2, h2;
            // The output is square with side min(w, h). For a 300×200 original the side is 200,
            // with top = 0, left = 50, bottom = 200 and right = 250.
            if (w <= h) {
                w2 = w;
                h2 = w;
            } else {
                w2 = h;
                h2 = h;
            }
            int top = (h - h2) / 2;
            int left = (w - w2) / 2;
            int bottom = (h + h2) / 2;
            int right = (w + w2) / 2;
            int i2, j2;
            i2 = 0;
            // Compacts the square into the front of the array in place. This works because each
            // write index is at or below the index being read, and reads only advance.
            for (int y1 = top; y1 < bottom; y1++) {
                j2 = 0;
                for (int x1 = left; x1 < right; x1++) {
                    in[i2 * w2 + j2] = in[y1 * w + x1];
                    j2++;
                }
                i2++;
            }
            int idx,idy;
            long x2, y2;
            for (int i = 0; i < (w2 * h2); i++) {
                int a;
                try {
                    a = Color.alpha(in[i]);
                    if (a == 0) {
                        // Fully transparent pixels are skipped and stay transparent.
                        continue;
                    }
                } catch (Exception e) {
                    a = 255;
                }
                int r = Color.red(in[i]);
                int g = Color.green(in[i]);
                int bl = Color.blue(in[i]);

                idx = i % w2;
                idx = idx - (w2 / 2);
                idy = i / w2;
                idy = idy - (h2 / 2);
                idy *= -1;
                x2 = (long) idx * idx;
                y2 = (long) idy * idy;

                // This is the same falloff as the preview, reaching 0 at radius w2/2. For example,
                // w2 = 200 and value = 100 give div = 1000; a point 50 px from the centre gives
                // 2500 * 4000 / 40000 = 250, so (1000 - 250) * 255 / 1000 ≈ 191.
                a = (int) ((1000 - ((x2 + y2) * 4000 / ((long) w2 * w2))) * (double) a / (double) div);
                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                in[i] = Color.argb(a, r, g, bl);
            }
            // The saved file has the cropped square's size, not the original's size.
            Bitmap fade = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
            fade.setPixels(in, 0, w2, 0, 0, w2, h2);
            fade.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // On any failure the message is logged and an error toast runnable is run on the UI
            // thread. The finish step below still runs, so the activity closes after an error too.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        activity.previewHandler.post(new FadeSaveFinish(this, null));
    }
}
