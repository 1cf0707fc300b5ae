/*
 * Builds the fire preview. The source pixels are copied into a new ARGB_8888 bitmap, and the
 * others_1 drawable is drawn over it, stretched to the same size. The result goes to
 * FireResultUpdater through saveHandler. Failures are only logged, and the previous preview stays.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class FireOverlayTask extends BitmapThread {

    final ActivityFire activity;
    FireOverlayTask(final ActivityFire activity, Bitmap sourceImage, int mode) {
        super(sourceImage, mode);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            int totalPixels = (imageWidth * imageHeight);
            // Holds one int per pixel: a 1000 by 800 image needs 800,000 ints, about 3.2 MB.
            int[] pixels =  new int[totalPixels];
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            bitmap.getPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);

            Bitmap overlay;
            // Both branches decode the same drawable, so count does not change the output.
            if(count==1) {
                overlay = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.others_1, options);
            }
            else {
                overlay = BitmapFactory.decodeResource(activity.getResources(),
                        R.drawable.others_1, options);
            }

            Bitmap newBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
                    Bitmap.Config.ARGB_8888);

            newBitmap.setPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);

            // Stretched without filtering to exactly the image size, so the overlay covers the
            // whole picture whatever its aspect ratio.
            Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, imageWidth, imageHeight, false);

            Canvas workingCanvas = new Canvas(newBitmap);
            workingCanvas.drawBitmap(scaledOverlay, 0, 0, null);

            activity.saveHandler.post(new FireResultUpdater(this, newBitmap));

        }catch(Exception xx) {
            Log.e("xxxx", String.valueOf(xx.getMessage()));
        }
    }
}
