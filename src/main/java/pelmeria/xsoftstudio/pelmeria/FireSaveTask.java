/*
 * Saves the fire edit in two steps. The bitmap already on screen is written as it is. The source
 * image is then copied into a new ARGB_8888 bitmap with the others_1 drawable stretched over it,
 * in the same way as FireOverlayTask, and written to the second file. FireSaveDone is posted to
 * saveHandler after success or failure, closing the dialog and the activity; a failure also
 * requests an error toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Background save for the fire screen. It writes bitmap to "currimage" and sourceBitmap
 * with the overlay drawn on top to "currimageorg", then posts FireSaveDone.
 */
class FireSaveTask extends BitmapSaveTask {

    final ProgressDialog dialog;
    final ActivityFire activity;
    final Bitmap sourceBitmap;

    FireSaveTask(final ActivityFire activity, Bitmap currentImage, Bitmap sourceImage, int mode, int secondValue, int thirdValue, ProgressDialog dialog) {
        super(currentImage, sourceImage, mode, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
        this.sourceBitmap = sourceImage;
    }

    @Override
    public void run() {

        try {

            File sdCard = Environment.getExternalStorageDirectory();
            // The hidden ".pelmeria" folder is not created here. If it is missing, opening the
            // streams throws and nothing is saved.
            File dir = new File(sdCard.toString() + "/.pelmeria");

            File file = new File(dir, "currimage");
            // The shown bitmap is complete and closed before the overlay work begins, so a later
            // failure still leaves this file saved.
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            File orgFile = new File(dir, "currimageorg");
            // Opening this stream creates or empties currimageorg before the overlay is built. A
            // later failure leaves that file without the new image.
            OutputStream orgOut = new FileOutputStream(orgFile);

            int imageWidth = sourceBitmap.getWidth();
            int imageHeight = sourceBitmap.getHeight();
            int totalPixels = (imageWidth * imageHeight);
            int[] pixels =  new int[totalPixels];
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);

            Bitmap overlay;
            // value comes from the superclass. Both branches decode the same drawable, so value
            // does not change the result.
            if(value==1) {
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


            // The overlay is stretched to the source size rather than the preview size, so the
            // saved file has the source image's resolution.
            Bitmap scaledOverlay = Bitmap.createScaledBitmap(overlay, imageWidth, imageHeight, false);


            Canvas tempCanvas = new Canvas(newBitmap);
            tempCanvas.drawBitmap(scaledOverlay, 0, 0, null);


            newBitmap.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
            orgOut.flush();
            orgOut.close();

        }catch(Exception xx) {
            Log.e("xxxx", String.valueOf(xx.getMessage()));
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // Sits outside the try, so the dialog is cancelled and the activity finished after a
        // failed save too.
        activity.saveHandler.post(new FireSaveDone(this, null));
    }
}
