/*
 * Saves the result when the filters screen is confirmed. The bitmap already on screen is written
 * as it is, while the source image goes through the same preset table and slider steps as
 * FilterApplyTask before it is written as the second file. The activity supplies the filter
 * routines and slider values, and its saveHandler receives FilterSaveDone, which cancels the
 * progress dialog and closes the activity. That final post sits outside the try, so the screen
 * also closes after a failed save, with an error toast requested on the UI thread as well.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Background save for the filters screen. It writes bitmap to "currimage" and sourceBitmap,
 * with preset mode and the sliders applied, to "currimageorg", then posts FilterSaveDone.
 */
class FilterSaveTask extends BitmapSaveTask {

    /**
     * Held so FilterSaveDone can cancel it; it is also handed to ErrorToastRunnable on failure.
     */
    final ProgressDialog dialog;
    /**
     * Supplies every filter routine, the brightness and contrast slider values and saveHandler.
     */
    final ActivityFilters activity;
    /**
     * The image the presets are applied to; the constructor also passes it to the superclass.
     */
    final Bitmap sourceBitmap;
    /**
     * A local copy of the preset number that drives the table below; the same number is also
     * passed to the superclass constructor.
     */
    final int mode;

    FilterSaveTask(final ActivityFilters activity, Bitmap currentImage, Bitmap sourceImage, int mode, int secondValue, int thirdValue, ProgressDialog dialog) {
        super(currentImage, sourceImage, mode, secondValue, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
        this.sourceBitmap = sourceImage;
        this.mode = mode;
    }

    @Override
    public void run() {

        try {

            File sdCard = Environment.getExternalStorageDirectory();
            // The hidden ".pelmeria" folder is not created here. If it is missing, opening either
            // stream throws and nothing is saved.
            File dir = new File(sdCard.toString() + "/.pelmeria");
            File file = new File(dir, "currimage");
            // The shown bitmap is written and closed before any filtering starts. A later failure
            // in the filters therefore still leaves this file saved.
            OutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            File orgFile = new File(dir, "currimageorg");
            // Opening this stream creates or empties currimageorg before the filter runs. A
            // failure from here on leaves that file without the new image.
            OutputStream orgOut = new FileOutputStream(orgFile);

            // As in the preview, a mode outside 1 to 52 keeps the source image, and only the
            // sliders change it.
            Bitmap result = sourceBitmap;

            // This table must match FilterApplyTask's entry for entry, or the saved original will
            // not match what was previewed. The groups are 1 to 5 sepia from -60 to 60, 6 to 13
            // applyColors, 14 to 30 applyDuotone, 31 to 34 black and white, 35 to 37 contrast, 38
            // to 41 temperature, 42 to 45 saturation, 46 and 47 brightness, 48 and 49 sharpen, and
            // 50 to 52 painting.
            if(mode==1) {
                result = activity.applySepia(sourceBitmap, -60);
            }
            else if(mode==2) {
                result = activity.applySepia(sourceBitmap, -30);
            }
            else if(mode==3) {
                result = activity.applySepia(sourceBitmap, 0);
            }
            else if(mode==4) {
                result = activity.applySepia(sourceBitmap, 30);
            }
            else if(mode==5) {
                result = activity.applySepia(sourceBitmap, 60);
            }
            else if(mode==6) {
                result = activity.applyColors(sourceBitmap, -100,0,0);
            }
            else if(mode==7) {
                result = activity.applyColors(sourceBitmap, -100,0,100);
            }
            else if(mode==8) {
                result = activity.applyColors(sourceBitmap, 0,0,-100);
            }
            else if(mode==9) {
                result = activity.applyColors(sourceBitmap, 0,0,100);
            }
            else if(mode==10) {
                result = activity.applyColors(sourceBitmap, 0,100,100);
            }
            else if(mode==11) {
                result = activity.applyColors(sourceBitmap, 100,0,-100);
            }
            else if(mode==12) {
                result = activity.applyColors(sourceBitmap, 100,0,0);
            }
            else if(mode==13) {
                result = activity.applyColors(sourceBitmap, 100,0,100);
            }
            else if(mode==14) {
                // For example, mode 14 passes 0, 128 and 255, the same arguments the preview table
                // uses for 14.
                result = activity.applyDuotone(sourceBitmap, 0, 128, 255);
            }
            else if(mode==15) {
                result = activity.applyDuotone(sourceBitmap, 0, 255, 0);
            }
            else if(mode==16) {
                result = activity.applyDuotone(sourceBitmap, 0, 255, 128);
            }
            else if(mode==17) {
                result = activity.applyDuotone(sourceBitmap, 0, 255, 255);
            }
            else if(mode==18) {
                result = activity.applyDuotone(sourceBitmap, 128, 0, 255);
            }
            else if(mode==19) {
                result = activity.applyDuotone(sourceBitmap, 128, 128, 0);
            }
            else if(mode==20) {
                result = activity.applyDuotone(sourceBitmap, 128, 128, 255);
            }
            else if(mode==21) {
                result = activity.applyDuotone(sourceBitmap, 128, 255, 0);
            }
            else if(mode==22) {
                result = activity.applyDuotone(sourceBitmap, 128, 255, 128);
            }
            else if(mode==23) {
                result = activity.applyDuotone(sourceBitmap, 128, 255, 255);
            }
            else if(mode==24) {
                result = activity.applyDuotone(sourceBitmap, 255, 0, 128);
            }
            else if(mode==25) {
                result = activity.applyDuotone(sourceBitmap, 255, 0, 255);
            }
            else if(mode==26) {
                result = activity.applyDuotone(sourceBitmap, 255, 128, 0);
            }
            else if(mode==27) {
                result = activity.applyDuotone(sourceBitmap, 255, 128, 128);
            }
            else if(mode==28) {
                result = activity.applyDuotone(sourceBitmap, 255, 128, 255);
            }
            else if(mode==29) {
                result = activity.applyDuotone(sourceBitmap, 255, 255, 0);
            }
            else if(mode==30) {
                result = activity.applyDuotone(sourceBitmap, 255, 255, 128);
            }
            else if(mode==31) {
                result = activity.applyBlackWhite(sourceBitmap, -30);
            }
            else if(mode==32) {
                result = activity.applyBlackWhite(sourceBitmap, 0);
            }
            else if(mode==33) {
                result = activity.applyBlackWhite(sourceBitmap, 30);
            }
            else if(mode==34) {
                result = activity.applyBlackWhite(sourceBitmap, 75);
            }
            else if(mode==35) {
                result = activity.applyContrast(sourceBitmap, -30);
            }
            else if(mode==36) {
                result = activity.applyContrast(sourceBitmap, 30);
            }
            else if(mode==37) {
                result = activity.applyContrast(sourceBitmap, 60);
            }
            else if(mode==38) {
                result = activity.applyTemperature(sourceBitmap, -70);
            }
            else if(mode==39) {
                result = activity.applyTemperature(sourceBitmap, -30);
            }
            else if(mode==40) {
                result = activity.applyTemperature(sourceBitmap, 30);
            }
            else if(mode==41) {
                result = activity.applyTemperature(sourceBitmap, 60);
            }
            else if(mode==42) {
                result = activity.applySaturation(sourceBitmap, -60);
            }
            else if(mode==43) {
                result = activity.applySaturation(sourceBitmap, -25);
            }
            else if(mode==44) {
                result = activity.applySaturation(sourceBitmap, 40);
            }
            else if(mode==45) {
                result = activity.applySaturation(sourceBitmap, 75);
            }
            else if(mode==46) {
                result = activity.applyBrightness(sourceBitmap, 25);
            }
            else if(mode==47) {
                result = activity.applyBrightness(sourceBitmap, 50);
            }
            else if(mode==48) {
                result = activity.applySharpen(sourceBitmap, 30);
            }
            else if(mode==49) {
                result = activity.applySharpen(sourceBitmap, 60);
            }
            else if(mode==50) {
                result = activity.applyPainting(sourceBitmap, 64);
            }
            else if(mode==51) {
                result = activity.applyPainting(sourceBitmap, 96);
            }
            else if(mode==52) {
                result = activity.applyPainting(sourceBitmap, 128);
            }

            // The slider values are read from the activity at the moment this step runs, so they
            // may differ from those the preview was built with. They are applied brightness first,
            // then contrast, each only when non-zero. A failure in either is swallowed, and the
            // image built so far is the one saved.
            try {
                if(activity.brightness!=0) {
                    result = activity.applyBrightness(result, activity.brightness);
                }
                if(activity.contrast!=0) {
                    result = activity.applyContrast(result, activity.contrast);
                }
            }catch(Exception ignored){}

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            result.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
            orgOut.flush();
            orgOut.close();
        }
        catch(Exception xx)    {
            // Any failure in either write or in the filters ends up here. It is logged, and an
            // error toast is requested on the UI thread together with the dialog.
            Log.e("xxxx", String.valueOf(xx.getMessage()));
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // Posted after both success and failure, so the dialog is cancelled and the activity
        // finished whenever run gets this far.
        activity.saveHandler.post(new FilterSaveDone(this, null));
    }
}
