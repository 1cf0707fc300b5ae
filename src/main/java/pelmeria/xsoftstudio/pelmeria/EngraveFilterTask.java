package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class EngraveFilterTask extends BitmapThread {
    
    final ActivityEngrave activity;
    final ProgressDialog dialog;

    EngraveFilterTask(ActivityEngrave activity, Bitmap b, int x, ProgressDialog dialog) {
        super(b, x);
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Engrave weights sum to zero (-2 + 2 = 0). The offset 95 is applied to that result.
            double[][] EmbossConfig = new double[][] {
                    {-2, 0, 0},
                    {0, 2, 0},
                    {0, 0, 0}
            };
            ConvolutionKernel convMatrix = new ConvolutionKernel(3);
            convMatrix.setMatrix(EmbossConfig);
            convMatrix.divisor = 1;
            convMatrix.offset = 95;
            // Filters the copy held by this task. Failures are swallowed, so no result is posted
            // and the dialog stays open.
            Bitmap Emboss = ConvolutionKernel.convolve(bitmap, convMatrix);
            activity.previewHandler.post(new EngraveResultUpdate(this, Emboss));
        } catch (Exception e) {
        }
    }
}
