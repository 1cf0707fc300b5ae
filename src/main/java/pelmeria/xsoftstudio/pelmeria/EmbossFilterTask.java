/*
 * Runs the emboss convolution on a worker thread and hands the result to the activity's preview
 * handler. It builds a 3×3 kernel, convolves the bitmap given to the constructor, and posts an
 * EmbossResultUpdate, which shows the image and closes the dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class EmbossFilterTask extends BitmapThread {
    
    final ActivityEmboss activity;
    final ProgressDialog dialog;

    EmbossFilterTask(ActivityEmboss activity, Bitmap bitmap, int amount, ProgressDialog dialog) {
        super(bitmap, amount);
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Emboss weights sum to zero (-2-2-2+6 = 0). The offset 127 is applied to that result.
            double[][] embossKernel = new double[][] {
                    {-2, -2, 0},
                    {-2, 6, 0},
                    {0, 0, 0}
            };
            ConvolutionKernel convMatrix = new ConvolutionKernel(3);
            convMatrix.setMatrix(embossKernel);
            convMatrix.divisor = 1;
            convMatrix.offset = 127;
            // If convolve or any earlier step throws, the exception is dropped and nothing is
            // posted, so this task does not cancel the dialog.
            Bitmap embossed = ConvolutionKernel.convolve(bitmap, convMatrix);
            activity.previewHandler.post(new EmbossResultUpdate(this, embossed));
        } catch (Exception e) {
        }
    }
}
