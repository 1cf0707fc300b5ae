package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Task to dim (apply transparency) Bitmap. First dim the Bitmap then apply dimmed
 * Bitmap to ImageView.
 */
class DimBitmapTask extends BitmapThread
{
    ActivityTransparency owner;

    /**
     * run() reads its input from the inherited bitmap and count fields, so this task only keeps
     * the owner for posting results back.
     */
    DimBitmapTask(ActivityTransparency owner, Bitmap originalBitmap, int transparency)
    {
        super(originalBitmap, transparency);
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            int w = bitmap.getWidth(), h = bitmap.getHeight();

            int pix[] = new int[w * h];

            // Real transparency is complementary of the dim value
            int transparency = 255 - count;

            // The source is only read here, so the original Bitmap stays untouched and can be
            // dimmed again with another value.
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);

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

                // New alpha (based on value which user supplied)
                alpha = (alpha * transparency) / 255;

                // Example: count 64 gives transparency 191, so alpha 200 becomes 200*191/255 =
                // 149. The clamp only matters when count falls outside 0..255.
                if (alpha > 255) alpha = 255;
                else if (alpha < 0) alpha = 0;

                pix[i] = Color.argb(alpha, r, g, b);
            }

            // A fresh ARGB_8888 bitmap keeps the per-pixel alpha, whatever config the source had.
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pix, 0, w, 0, 0, w, h);

            // Views may only be touched on the UI thread, so the result goes through workHandler.
            // On any exception nothing is posted and the view keeps its old image.
            owner.workHandler.post(new ShowDimmedBitmapTask(this, result));

        }
        catch (Exception ignored)
        {

        }
    }
}
