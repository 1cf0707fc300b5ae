/*
 * Runs the engrave convolution on a worker thread and hands the result to the activity's preview
 * handler. It builds a 3×3 kernel, convolves the bitmap given to the constructor, and posts an
 * EngraveResultUpdate, which shows the image and closes the dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class EngraveFilterTask extends BitmapThread {
    
    final ActivityEngrave activity;
    final ProgressDialog dialog;

    EngraveFilterTask(ActivityEngrave activity, Bitmap bitmap, int amount, ProgressDialog dialog) {
        super(bitmap, amount);
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Engrave weights sum to zero (-2 + 2 = 0). The offset 95 is applied to that result.
            double[][] engraveKernel = new double[][] {
                    {-2, 0, 0},
                    {0, 2, 0},
                    {0, 0, 0}
            };
            ConvolutionKernel convMatrix = new ConvolutionKernel(3);
            convMatrix.setMatrix(engraveKernel);
            convMatrix.divisor = 1;
            convMatrix.offset = 95;
            // If convolve or any earlier step throws, the exception is dropped and nothing is
            // posted, so this task does not cancel the dialog.
            Bitmap engraved = ConvolutionKernel.convolve(bitmap, convMatrix);
            activity.previewHandler.post(new EngraveResultUpdate(this, engraved));
        } catch (Exception e) {
        }
    }
}
