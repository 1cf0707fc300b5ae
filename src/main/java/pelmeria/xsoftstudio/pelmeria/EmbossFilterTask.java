package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class EmbossFilterTask extends BitmapThread {
    
    final ActivityEmboss activity;
    final ProgressDialog dialog;

    EmbossFilterTask(ActivityEmboss activity, Bitmap b, int x, ProgressDialog dialog) {
        super(b, x);
        this.activity = activity;
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Emboss weights sum to zero (-2-2-2+6 = 0). The offset 127 is applied to that result.
            double[][] EmbossConfig = new double[][] {
                    {-2, -2, 0},
                    {-2, 6, 0},
                    {0, 0, 0}
            };
            ConvolutionKernel convMatrix = new ConvolutionKernel(3);
            convMatrix.setMatrix(EmbossConfig);
            convMatrix.divisor = 1;
            convMatrix.offset = 127;
            // Filters the copy held by this task. Failures are swallowed, so no result is posted
            // and the dialog stays open.
            Bitmap Emboss = ConvolutionKernel.convolve(bitmap, convMatrix);
            activity.previewHandler.post(new EmbossResultUpdate(this, Emboss));
        } catch (Exception e) {
        }
    }
}
