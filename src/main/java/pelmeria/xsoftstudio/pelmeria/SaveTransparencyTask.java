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

@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
/**
 * Task for saving Bitmap after setting transparency.
 */
class SaveTransparencyTask extends BitmapSaveTask
{
    ProgressDialog progressDialog;
    ActivityTransparency owner;
    Bitmap originalBitmap;

    SaveTransparencyTask(ActivityTransparency owner, Bitmap bitmap, Bitmap originalBitmap,
                         int transparency, int secondValue, int thirdValue, ProgressDialog progressDialog)
    {
        super(bitmap, originalBitmap, transparency, secondValue, thirdValue);
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.originalBitmap = originalBitmap;
    }

    // Writes two PNGs into .pelmeria: currimage is the bitmap as given, and currimageorg is the
    // full-size original with the same alpha scaling as the preview.
    @Override
    public void run()
    {
        // Save current Bitmap
        try
        {
            // FileOutputStream does not create the .pelmeria folder. If it is missing, this throws
            // and neither file is written.
            File file = new File(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria", "currimage");

            OutputStream fout = new FileOutputStream(file);

            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();

            file = new File(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria", "currimageorg");

            fout = new FileOutputStream(file);

            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            int pix[] = new int[w * h];

            // Real transparency is complementary of the dim value
            int dim = 255 - value;

            originalBitmap.getPixels(pix, 0, w, 0, 0, w, h);

            for (int i = 0; i < w * h; i++)
            {
                int alpha, r, g, b;

                try
                {
                    alpha = Color.alpha(pix[i]);
                }
                catch (Exception e)
                {
                    alpha = 255;
                }

                r = Color.red(pix[i]);
                g = Color.green(pix[i]);
                b = Color.blue(pix[i]);

                alpha = (alpha * dim) / 255;

                if (alpha > 255) alpha = 255;
                else if (alpha < 0) alpha = 0;

                pix[i] = Color.argb(alpha, r, g, b);
            }

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pix, 0, w, 0, 0, w, h);

            result.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        }
        catch (Exception e)
        {
            Log.e("xxxx", String.valueOf(e.getMessage()));
            owner.runOnUiThread(new ErrorToastRunnable(owner, progressDialog, R.string.error));
        }

        // This is posted after success and after failure alike, so the progress dialog is always
        // dismissed and the activity closed.
        owner.workHandler.post(new FinishSaveTransparencyTask(this, null));
    }
}
