/*
 * Builds the fisheye preview on a worker thread. It squeezes the bitmap into a square with side
 * min(width, height) and passes that square to ActivityFisheye.applyFisheye. The result is posted
 * through the activity's saveHandler as a FisheyeResultUpdate, which shows it and cancels the
 * dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

class FisheyeRenderTask extends BitmapThread {
    final ActivityFisheye activity;
    final ProgressDialog dialog;

    FisheyeRenderTask(ActivityFisheye activity,Bitmap bitmap,int value,ProgressDialog dialog) {
        super(bitmap, value);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            // The square keeps the shorter side, so a 6x4 bitmap yields a 4x4 preview.
            int[] square = new int[(Math.min(width, height) * Math.min(width, height))];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Remap the pixels into a square of side min(width, height)
            for (int i = 0; i < (width * height); i++) {
                // Each pixel gets centred coordinates with y flipped to point up, and both axes
                // are scaled into the square. The last two y steps turn y back into a row offset.
                // Example, a 4x2 image with side 2: i=7 gives x=0 and row 1, so index 3. Several
                // source pixels can land on one target, and the last one written wins.
                int x = i % width - width / 2;
                int y = (i / width) - (height / 2);
                y = -1 * y;
                x = x * Math.min(width, height) / width;
                y = y * Math.min(width, height) / height;
                y = y - Math.min(width, height) / 2;
                y = -1 * y * Math.min(width, height);
                square[x + Math.min(width, height) / 2 + y] = pixels[i];
            }
            pixels = ActivityFisheye.applyFisheye(square, Math.min(width, height), Math.min(width, height));
            Bitmap result = Bitmap.createBitmap(Math.min(width, height), Math.min(width, height), Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, Math.min(width, height), 0, 0, Math.min(width, height), Math.min(width, height));
            // Any exception is swallowed, and then nothing is posted.
            activity.saveHandler.post(new FisheyeResultUpdate(this, result));
        } catch (Exception e) {
        }
    }
}
