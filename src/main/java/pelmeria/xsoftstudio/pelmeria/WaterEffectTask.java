/*
 * Builds the water-effect preview on a background thread. It copies the given bitmap's pixels into
 * a new ARGB_8888 bitmap, draws the chosen water drawable stretched over it, and posts
 * ShowWaterResultTask to workHandler, which puts the result in the ImageView. The overlay steps
 * match SaveWaterTask but work on the bitmap passed in, and nothing is posted when a step fails.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class WaterEffectTask extends BitmapThread
{
    ActivityWater owner;

    WaterEffectTask(ActivityWater owner, Bitmap bitmap, int filterIndex)
    {
        super(bitmap, filterIndex);
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] pixelsBase = new int[w * h];

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;

            bitmap.getPixels(pixelsBase, 0, w, 0, 0, w, h);

            Bitmap filterBitmap;

            // count 2 to 9 selects water_2 to water_9; any other count, for example 0 or 10, uses
            // water_1.
            if (count == 2)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_2, options);
            else if (count == 3)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_3, options);
            else if (count == 4)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_4, options);
            else if (count == 5)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_5, options);
            else if (count == 6)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_6, options);
            else if (count == 7)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_7, options);
            else if (count == 8)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_8, options);
            else if (count == 9)
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_9, options);
            else
                filterBitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.water_1, options);

            // Drawing into a new mutable copy leaves the source bitmap unchanged.
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixelsBase, 0, w, 0, 0, w, h);

            // Stretched to the preview's exact size, so the overlay covers all of it whatever its
            // own proportions.
            filterBitmap = Bitmap.createScaledBitmap(filterBitmap, w, h, false);

            Canvas tempCanvas = new Canvas(result);
            tempCanvas.drawBitmap(filterBitmap, 0, 0, null);

            owner.workHandler.post(new ShowWaterResultTask(this, result));
        }
        catch (Exception e)
        {
            // On failure only a log entry is written, so the view keeps its previous image.
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
    }
}
