/*
 * Carries out the colour-overlay save in the background. run writes bitmap to currimage as PNG. It
 * then rebuilds the overlay on original, using the same drawable choice as ColorsOverlayTask, and
 * writes the result to currimageorg. Exceptions are logged and shown through ErrorToastRunnable on
 * the UI thread. ColorsSaveDoneTask is posted afterwards in every case, which closes the dialog
 * and finishes the activity.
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
 * Saves the edit in two files. The preview bitmap goes as-is to currimage, and the overlay is
 * re-applied to original and written as currimageorg.
 */
class ColorsSaveTask extends BitmapSaveTask {
    final ActivityColors activity;
    final ProgressDialog progressDialog;
    /**
     * The overlay number, used to choose the drawable. It holds the same constructor argument that
     * is handed to the base class as its first value.
     */
    final int firstValue;

    ColorsSaveTask(ActivityColors activity, Bitmap bitmap, Bitmap originalBitmap, int value, int secondValue, int thirdValue, ProgressDialog progressDialog) {
        super(bitmap, originalBitmap, value, secondValue, thirdValue);
        this.activity = activity; this.progressDialog = progressDialog; this.firstValue = value;
    }

    @Override
    public void run() {
        try
        {
            // Nothing here creates .pelmeria; if it is missing, FileOutputStream throws and
            // neither file is written.
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimage"); OutputStream fOut = new FileOutputStream(file);
            // PNG ignores the quality argument, so the file is written losslessly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut); fOut.flush(); fOut.close();
            // This stream truncates currimageorg at once. A failure further down leaves that file
            // empty while currimage already holds the preview.
            file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");  fOut = new FileOutputStream(file);
            int width = original.getWidth(); int height = original.getHeight();
            int [] pixels = new int[width*height]; BitmapFactory.Options options = new BitmapFactory.Options(); options.inMutable = true;
            original.getPixels(pixels, 0, width, 0, 0, width, height); Bitmap mutableBitmap;

            // Uses the same mapping as the preview: 2 through 7 select color_2 through color_7,
            // and every other value selects color_1. Changing one table without the other makes
            // the saved image differ from the preview.
            mutableBitmap =
                    (firstValue == 2 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_2, options) :
                        (firstValue == 3 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_3, options) :
                            (firstValue == 4 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_4, options) :
                                (firstValue == 5 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_5, options) :
                                    (firstValue == 6 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_6, options) :
                                        (firstValue == 7 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_7, options) :
                                            BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_1, options)))))));

            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Copying into a fresh bitmap gives the Canvas a mutable target and leaves original
            // itself untouched.
            tempBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // Sized to original rather than bitmap, so the overlay matches whatever
            // resolution is being written.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mutableBitmap, width, height, false);

            // draw the chosen color overlay stretched over the whole image
            new Canvas(tempBitmap).drawBitmap(scaledBitmap, 0, 0, null);

            // The drawing used a null Paint, so the overlay was blended source-over on top of the
            // photo before this write.
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush(); fOut.close();
        } catch(Exception ex) { Log.e("xxxx", String.valueOf(ex.getMessage())); activity.runOnUiThread(new ErrorToastRunnable(activity, progressDialog, R.string.error)); }

        activity.processHandler.post(new ColorsSaveDoneTask(this, null));
    }
}
