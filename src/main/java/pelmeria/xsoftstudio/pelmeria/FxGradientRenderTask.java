/*
 * Renders a coloured gradient preview on a worker thread. Each pixel's alpha is scaled by its
 * distance from the edge that firstValue picks, and the pixel becomes the tint colour at that
 * alpha. This layer is drawn over the source into a new bitmap, which is posted through
 * saveHandler as an FxGradientResultRunnable.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

class FxGradientRenderTask extends BitmapEffectTask {
    final ActivityFx1 activity;
    final Bitmap source;

    FxGradientRenderTask(ActivityFx1 activity,Bitmap bitmap,int mode, int amount,int color) {
        super(bitmap,mode,  amount, color);
        this.activity = activity;
        this.source = bitmap;
    }

    // firstValue: gradient direction (1-4), secondValue: extent in percent, thirdValue: tint color
    @Override
    public void run() {
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            int[] pixels = new int[(width * height)];
            int alpha = 255;
            int c = thirdValue;
            int r = Color.red(c);
            int g = Color.green(c);
            int b = Color.blue(c);
            int endAmount;
            // endAmount is the gradient's reach in pixels. It is secondValue percent of the height
            // for directions 1 and 3 and for any unknown direction, and of the width for
            // directions 2 and 4. Example: 50 percent on a 200-pixel-tall image in direction 1
            // gives 100.
            if (firstValue == 1 || firstValue == 3)
                endAmount = (secondValue * height) / 100;
            else if (firstValue == 2 || firstValue == 4)
                endAmount = (secondValue * width) / 100;
            else
                endAmount = (secondValue * height) / 100;
            if (endAmount == 0)
                endAmount = 1;

            source.getPixels(pixels, 0, width, 0, 0, width, height);
            if (firstValue == 1)
                for (int i = 0; i < width * height; i++) {
                    try {
                        alpha = Color.alpha(pixels[i]);
                    } catch (Exception e) {
                        alpha = 255;
                    }
                    // Direction 1 fades from the top: alpha falls linearly with the row and clamps
                    // to 0 from row endAmount on. Example with height 100, endAmount 50 and an
                    // opaque pixel: row 0 gives 255*50/100=127, row 25 gives 63, and row 50 and
                    // below give 0.
                    alpha = (alpha * (endAmount - (i / width))) / height;
                    // At 100 percent or less the peak never exceeds the pixel's own alpha. The
                    // clamp handles the negative results past endAmount and settings above 100
                    // percent.
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 0)
                        alpha = 0;
                    // Only the scaled alpha of the original pixel survives; its colour is replaced
                    // by the tint's red, green and blue.
                    pixels[i] = Color.argb(alpha, r, g, b);
                }
            else if (firstValue == 2) {
                for (int i = 0; i < width * height; i++) {
                    try {
                        alpha = Color.alpha(pixels[i]);
                    } catch (Exception e) {
                        alpha = 255;
                    }
                    // Direction 2 measures from the right edge, where the last column counts as
                    // distance 1. With width 100 and endAmount 100, an opaque pixel there gets
                    // 255*99/100=252.
                    alpha = (alpha * (endAmount - (width - (i % width)))) / width;
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 0)
                        alpha = 0;
                    pixels[i] = Color.argb(alpha, r, g, b);
                }
            } else if (firstValue == 3) {
                for (int i = 0; i < (width * height); i++) {
                    try {
                        alpha = Color.alpha(pixels[i]);
                    } catch (Exception e) {
                        alpha = 255;
                    }
                    // Direction 3 mirrors direction 1 from the bottom edge; the last row counts as
                    // distance 1.
                    alpha = (alpha * (endAmount - (height - (i / width)))) / height;
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 0)
                        alpha = 0;
                    pixels[i] = Color.argb(alpha, r, g, b);
                }
            } else if (firstValue == 4) {
                for (int i = 0; i < (width * height); i++) {
                    try {
                        alpha = Color.alpha(pixels[i]);
                    } catch (Exception e) {
                        alpha = 255;
                    }
                    // Direction 4 mirrors direction 2 from the left edge; column 0 is distance 0
                    // and gets alpha*endAmount/width.
                    alpha = (alpha * (endAmount - (i % width))) / width;
                    if (alpha > 255)
                        alpha = 255;
                    else if (alpha < 0)
                        alpha = 0;
                    pixels[i] = Color.argb(alpha, r, g, b);
                }
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            Bitmap previewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(previewBitmap);
            // The source is drawn first and the tinted layer second, so the gradient blends over
            // the photo by its per-pixel alpha. For a direction outside 1 to 4, the layer is just
            // the unchanged source pixels.
            canvas.drawBitmap(source, 0, 0, null);
            canvas.drawBitmap(result, 0, 0, null);
            activity.saveHandler.post(new FxGradientResultRunnable(this, previewBitmap));
        } catch (Exception e) {
        }
    }

}
