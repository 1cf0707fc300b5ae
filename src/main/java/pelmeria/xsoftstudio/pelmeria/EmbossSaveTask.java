/*
 * Saves an emboss result on a worker thread as two PNG files in the .pelmeria folder of external
 * storage. The bitmap already held by the task is written to currimage. The original bitmap is
 * then embossed again with the preview's settings and written to currimageorg. On both success and
 * failure an EmbossSaveFinish is then posted to the preview handler, which closes the dialog and
 * finishes the activity.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

class EmbossSaveTask extends BitmapSaveTask {
    
    final ActivityEmboss activity;
    final ProgressDialog dialog;

    EmbossSaveTask(ActivityEmboss activity, Bitmap bitmap, Bitmap original, int value, int secondValue, int thirdValue, ProgressDialog dialog) {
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
            // Uses the same kernel, divisor and offset as EmbossFilterTask, so the saved file
            // matches the preview.
            double[][] embossKernel = new double[][] {
                    {-2, -2, 0},
                    {-2, 6, 0},
                    {0, 0, 0}
            };
            ConvolutionKernel convMatrix = new ConvolutionKernel(3);
            convMatrix.setMatrix(embossKernel);
            convMatrix.divisor = 1;
            convMatrix.offset = 127;
            // This convolves original, not bitmap, so currimageorg is computed from the source
            // image passed in as original.
            Bitmap embossed = ConvolutionKernel.convolve(original, convMatrix);
            embossed.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            // On any failure the message is logged and an error toast runnable is run on the UI
            // thread. The finish step below still runs, so the activity also closes after an
            // error.
            Log.e("xxxx", String.valueOf(e.getMessage()));
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        activity.previewHandler.post(new EmbossSaveFinish(this, null));
    }
}
