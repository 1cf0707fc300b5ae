/*
 * Saves the water-effect result on a background thread. The preview bitmap is written to
 * currimage, and the full-size original, overlaid with the chosen water drawable scaled to its
 * size, is written to currimageorg; both are PNG files in .pelmeria. On failure an error toast
 * runnable goes to the UI thread, and in either case FinishSaveWaterTask is then posted to
 * workHandler to close the dialog and finish the activity.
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

@SuppressWarnings("WeakerAccess")
class SaveWaterTask extends BitmapSaveTask
{
    ProgressDialog progressDialog;
    ActivityWater owner;
    Bitmap originalBitmap;

    SaveWaterTask(ActivityWater owner, Bitmap bitmap, Bitmap originalBitmap,
                         int filterIndex, int secondValue, int thirdValue, ProgressDialog progressDialog)
    {
        super(bitmap, originalBitmap, filterIndex, secondValue, thirdValue);
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.originalBitmap = originalBitmap;
    }

    @Override
    public void run()
    {
        // Save current Bitmap
        try
        {
            // The .pelmeria folder must already exist; otherwise this throws before either file is
            // written.
            File file = new File(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria", "currimage");

            OutputStream fout = new FileOutputStream(file);

            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();

            file = new File(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria", "currimageorg");

            fout = new FileOutputStream(file);

            int w = originalBitmap.getWidth();
            int h = originalBitmap.getHeight();

            // One int per ARGB pixel of the full-size original, so this array grows with the
            // image: a 4000 by 3000 image needs 12,000,000 ints.
            int[] pixelsBase = new int[w * h];

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            originalBitmap.getPixels(pixelsBase, 0, w, 0, 0, w, h);

            Bitmap filterBitmap;

            // Values 2 through 9 pick water_2 to water_9; any other value falls back to water_1.
            // For example, value 5 decodes water_5, while value 1, 0 or 12 decodes water_1.
            if (value == 2)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_2, options);
            else if (value == 3)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_3, options);
            else if (value == 4)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_4, options);
            else if (value == 5)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_5, options);
            else if (value == 6)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_6, options);
            else if (value == 7)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_7, options);
            else if (value == 8)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_8, options);
            else if (value == 9)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_9, options);
            else
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_1, options);

            // result starts as an ARGB_8888 copy of the original's pixels, so drawing on it below
            // leaves originalBitmap unchanged.
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixelsBase, 0, w, 0, 0, w, h);

            // The overlay is stretched to exactly w by h, ignoring its own aspect ratio; passing
            // false turns off filtering while scaling.
            filterBitmap = Bitmap.createScaledBitmap(filterBitmap, w, h, false);

            Canvas tempCanvas = new Canvas(result);
            // Drawn at the origin with a null Paint, the overlay is blended over the photo through
            // its own alpha.
            tempCanvas.drawBitmap(filterBitmap, 0, 0, null);

            result.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        }
        catch (Exception e)
        {
            // Errors are logged under the tag xxxx and reported through runOnUiThread, not through
            // workHandler.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            owner.runOnUiThread(new ErrorToastRunnable(owner, progressDialog, R.string.error));
        }

        // Reached after success and after a handled failure alike, so the dialog is closed and the
        // activity finished in both cases; the null bitmap is not read by FinishSaveWaterTask.
        owner.workHandler.post(new FinishSaveWaterTask(this, null));
    }
}
