/*
 * Builds the colour-overlay preview in the background. run copies bitmap's pixels into a new
 * mutable ARGB_8888 bitmap and decodes the overlay drawable picked by count. It stretches the
 * overlay to the image size, draws it on top, and posts the result to processHandler in a
 * ColorsResultTask. Failures are only logged, so the previous preview stays on screen.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class ColorsOverlayTask extends BitmapThread {
    final ActivityColors activity;

    ColorsOverlayTask(ActivityColors activity, Bitmap bmp, int number) {
        super(bmp, number);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = bitmap.getWidth(); int height = bitmap.getHeight();
            int [] pixels = new int[width*height];
            BitmapFactory.Options options = new BitmapFactory.Options(); options.inMutable = true;
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height); Bitmap mutableBitmap;

            // A count of 2 through 7 picks color_2 through color_7. Any other value, including 1,
            // 0, a negative number or anything above 7, falls back to color_1.
            mutableBitmap =
                count == 2 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_2, options) :
                    (count == 3 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_3, options) :
                        (count == 4 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_4, options) :
                            (count == 5 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_5, options) :
                                (count == 6 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_6, options) :
                                    (count == 7 ? BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_7, options) :
                                        BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_1, options))))));

            // A Canvas needs a mutable bitmap, so the pixels are copied into this new one instead
            // of drawing on bitmap.
            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            tempBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            // filter=false scales by nearest neighbour. The draw below uses a null Paint, which
            // means plain source-over blending, so the overlay's own transparency decides how much
            // of the photo shows through.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(mutableBitmap, width, height, false);

            // draw the chosen color overlay stretched over the whole image
            new Canvas(tempBitmap).drawBitmap(scaledBitmap, 0, 0, null);

            activity.processHandler.post(new ColorsResultTask(this, tempBitmap));
        } catch(Exception ex) { Log.e("xxxx", String.valueOf(ex.getMessage())); }
    }
}
