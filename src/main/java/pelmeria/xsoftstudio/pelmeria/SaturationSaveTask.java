/*
 * Saves the saturation result to external storage and then closes the screen. run() writes the
 * given bitmap as is, then rebuilds orgBitmap pixel by pixel with the same saturation formula
 * SaturationTask uses, here driven by the level field, and writes that too. Whatever happens in
 * the try, it then posts SaturationSaveDoneTask to workHandler, which cancels progressDialog and
 * finishes the activity, so the screen closes even after an error toast.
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

final class SaturationSaveTask extends BitmapSaveTask {
    final ActivitySaturation activity;
    final ProgressDialog progressDialog;
    final Bitmap orgBitmap;
    /**
     * Saturation strength read by the pixel loop; negative values pull channels toward their mean
     * and positive ones push them away.
     */
    final int level;

    SaturationSaveTask(ActivitySaturation activity, Bitmap bitmap, Bitmap original,int level,int secondValue,int thirdValue,ProgressDialog progressDialog) {
        super(bitmap,original,level,secondValue,thirdValue);
        this.activity = activity;
        this.progressDialog=progressDialog;
        this.orgBitmap=original;
        this.level=level;
    }

    /**
     * Writes two PNGs to .pelmeria on external storage: bitmap unchanged as currimage, and
     * orgBitmap with saturation applied as currimageorg.
     */
    @Override
    public void run() {

        try {
            // FileOutputStream throws if the .pelmeria directory does not exist, which lands in
            // the catch before anything is written.
            File f = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage");
            OutputStream fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            f = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
            fOut = new FileOutputStream(f);
            int width = this.orgBitmap.getWidth();
            int height = this.orgBitmap.getHeight();
            // One int per pixel: a 4000x3000 original needs 12,000,000 ints, about 48 MB, on top
            // of the ARGB_8888 copy built below.
            int[] pixels = new int[width * height];
            this.orgBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < width * height; i++) {
                int red, green, blue;
                int a = 255;
                try {
                    a = Color.alpha(pixels[i]);
                } catch (Exception e) {
                }

                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);
                // Each channel moves from the truncated mean by level percent of its distance,
                // with integer division truncating toward zero: (200, 100, 0) at level 50 gives
                // (250, 100, -50) before clamping, and at level -100 gives (100, 100, 100).
                int gray = (red + green + blue) / 3;

                red = red + (red - gray) * level / 100;
                green = green + (green - gray) * level / 100;
                blue = blue + (blue - gray) * level / 100;

                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                // Channels can leave 0..255 for any nonzero level, so each is clamped before
                // Color.argb packs them; (250, 100, -50) becomes (250, 100, 0).
                if (red > 255) {
                    red = 255;
                } else if (red < 0) {
                    red = 0;
                }
                if (green > 255) {
                    green = 255;
                } else if (green < 0) {
                    green = 0;
                }
                if (blue > 255) {
                    blue = 255;
                } else if (blue < 0) {
                    blue = 0;
                }
                pixels[i] = Color.argb(a, red, green, blue);
            }
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            b.setPixels(pixels, 0, width, 0, 0, width, height);
            b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            // The toast is only queued on the UI thread; run() carries on and still posts the done
            // task below.
            activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error));
            // A failure after currimage is written leaves currimageorg missing or incomplete; the
            // error is logged and told with a toast.
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
        // Posted after success or failure alike, so every save attempt that reaches this line ends
        // with the activity finishing.
        activity.workHandler.post(new SaturationSaveDoneTask(this, null));
    }
}
