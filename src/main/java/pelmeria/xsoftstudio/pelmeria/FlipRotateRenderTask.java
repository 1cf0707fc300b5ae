/*
 * Renders the flip/rotate preview on a worker thread. It copies the pixels and mirrors them in
 * place according to the flip flags. It then builds a new bitmap, rotates it with a Matrix, and
 * posts it through saveHandler as a FlipRotateResultUpdate.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

class FlipRotateRenderTask extends BitmapEffectTask {
    final ActivityFlipRotate activity;
    /**
     * The same bitmap that is passed to super; every read in run goes through it.
     */
    final Bitmap source;

    FlipRotateRenderTask(ActivityFlipRotate activity,Bitmap bitmap, int value,int flipHorizontal,int flipVertical) {
        super(bitmap, value, flipHorizontal, flipVertical);
        this.activity = activity;
        this.source = bitmap;
    }

    // firstValue: rotation angle, secondValue/thirdValue: horizontal/vertical flip flags
    @Override
    public void run() {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[(width * height)];
            Matrix matrix = new Matrix();
            matrix.postRotate(firstValue);
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            // Horizontal flip: for i below width/2, swaps column i with column width-1-i in every
            // row. For width 5 it swaps 0 with 4 and 1 with 3, and column 2 stays. Only flag value
            // 1 flips.
            if (secondValue == 1) {
                for (int i = 0; i < (width / 2); i++) {
                    for (int j = 0; j < height; j++) {
                        int temp = pixels[(j * width) + (width - i) - 1];
                        pixels[(j * width) + (width - i) - 1] = pixels[(j * width) + i];
                        pixels[(j * width) + i] = temp;
                    }
                }
            }
            // Vertical flip swaps row j with row height-1-j in each column. Setting both flags
            // gives the same image as a 180-degree turn.
            if (thirdValue == 1) {
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < (height / 2); j++) {
                        int temp = pixels[((height - j - 1) * width) + i];
                        pixels[((height - j - 1) * width) + i] = pixels[(j * width) + i];
                        pixels[(j * width) + i] = temp;
                    }
                }
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // Rotation comes last, using the matrix with filtering on. The output takes the
            // rotated bounds, so 90 degrees swaps width and height.
            result = Bitmap.createBitmap(result, 0, 0, width, height, matrix, true);
            activity.saveHandler.post(new FlipRotateResultUpdate(this, result));
        } catch (Exception e) {
            // Failures are only logged; no update is posted, so the view keeps its previous image.
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
    }
}
