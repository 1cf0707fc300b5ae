/*
 * Rebuilds the filter preview from the source bitmap. run picks one preset by the number in count
 * and applies the matching activity filter with fixed arguments. It then layers the activity's
 * brightness and contrast slider values on top. The finished bitmap goes to FilterResultUpdater
 * through the activity's saveHandler, which shows it in the preview image view. FilterSaveTask
 * repeats the same preset table on the image it saves, so the two tables must change together or
 * the saved picture will differ from the preview.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.util.Log;

class FilterApplyTask extends BitmapThread {

    /**
     * The activity supplies every filter routine, the brightness and contrast slider values and
     * saveHandler. This task keeps no image state beyond what its superclass holds.
     */
    final ActivityFilters activity;
    FilterApplyTask(final ActivityFilters activity, Bitmap sourceImage, int mode) {
        super(sourceImage, mode);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Starting from the unfiltered bitmap means any count outside 1 to 52, such as 0,
            // falls through every branch. Only the slider adjustments below then change the image.
            Bitmap result = bitmap;

            // Presets 1 to 5 are sepia, with the argument stepping by 30 from -60 up to 60.
            if(count==1) {
                result = activity.applySepia(bitmap, -60);
            }
            else if(count==2) {
                result = activity.applySepia(bitmap, -30);
            }
            else if(count==3) {
                result = activity.applySepia(bitmap, 0);
            }
            else if(count==4) {
                result = activity.applySepia(bitmap, 30);
            }
            else if(count==5) {
                result = activity.applySepia(bitmap, 60);
            }
            else if(count==6) {
                // Presets 6 to 13 pass three values to applyColors, each one of -100, 0 or 100.
                // For example, preset 7 passes -100, 0 and 100.
                result = activity.applyColors(bitmap, -100,0,0);
            }
            else if(count==7) {
                result = activity.applyColors(bitmap, -100,0,100);
            }
            else if(count==8) {
                result = activity.applyColors(bitmap, 0,0,-100);
            }
            else if(count==9) {
                result = activity.applyColors(bitmap, 0,0,100);
            }
            else if(count==10) {
                result = activity.applyColors(bitmap, 0,100,100);
            }
            else if(count==11) {
                result = activity.applyColors(bitmap, 100,0,-100);
            }
            else if(count==12) {
                result = activity.applyColors(bitmap, 100,0,0);
            }
            else if(count==13) {
                result = activity.applyColors(bitmap, 100,0,100);
            }
            else if(count==14) {
                // Presets 14 to 30 pass three values to applyDuotone, each drawn from 0, 128 and
                // 255, in ascending order of the triple. Preset 14 passes 0, 128 and 255, and
                // preset 30 passes 255, 255 and 128.
                result = activity.applyDuotone(bitmap, 0, 128, 255);
            }
            else if(count==15) {
                result = activity.applyDuotone(bitmap, 0, 255, 0);
            }
            else if(count==16) {
                result = activity.applyDuotone(bitmap, 0, 255, 128);
            }
            else if(count==17) {
                result = activity.applyDuotone(bitmap, 0, 255, 255);
            }
            else if(count==18) {
                result = activity.applyDuotone(bitmap, 128, 0, 255);
            }
            else if(count==19) {
                result = activity.applyDuotone(bitmap, 128, 128, 0);
            }
            else if(count==20) {
                result = activity.applyDuotone(bitmap, 128, 128, 255);
            }
            else if(count==21) {
                result = activity.applyDuotone(bitmap, 128, 255, 0);
            }
            else if(count==22) {
                result = activity.applyDuotone(bitmap, 128, 255, 128);
            }
            else if(count==23) {
                result = activity.applyDuotone(bitmap, 128, 255, 255);
            }
            else if(count==24) {
                result = activity.applyDuotone(bitmap, 255, 0, 128);
            }
            else if(count==25) {
                result = activity.applyDuotone(bitmap, 255, 0, 255);
            }
            else if(count==26) {
                result = activity.applyDuotone(bitmap, 255, 128, 0);
            }
            else if(count==27) {
                result = activity.applyDuotone(bitmap, 255, 128, 128);
            }
            else if(count==28) {
                result = activity.applyDuotone(bitmap, 255, 128, 255);
            }
            else if(count==29) {
                result = activity.applyDuotone(bitmap, 255, 255, 0);
            }
            else if(count==30) {
                result = activity.applyDuotone(bitmap, 255, 255, 128);
            }
            else if(count==31) {
                // Presets 31 to 34 are black and white at -30, 0, 30 and 75. The later groups are
                // 35 to 37 contrast, 38 to 41 temperature, 42 to 45 saturation, 46 and 47
                // brightness, 48 and 49 sharpen, and 50 to 52 painting, each with the fixed
                // argument shown.
                result = activity.applyBlackWhite(bitmap, -30);
            }
            else if(count==32) {
                result = activity.applyBlackWhite(bitmap, 0);
            }
            else if(count==33) {
                result = activity.applyBlackWhite(bitmap, 30);
            }
            else if(count==34) {
                result = activity.applyBlackWhite(bitmap, 75);
            }
            else if(count==35) {
                result = activity.applyContrast(bitmap, -30);
            }
            else if(count==36) {
                result = activity.applyContrast(bitmap, 30);
            }
            else if(count==37) {
                result = activity.applyContrast(bitmap, 60);
            }
            else if(count==38) {
                result = activity.applyTemperature(bitmap, -70);
            }
            else if(count==39) {
                result = activity.applyTemperature(bitmap, -30);
            }
            else if(count==40) {
                result = activity.applyTemperature(bitmap, 30);
            }
            else if(count==41) {
                result = activity.applyTemperature(bitmap, 60);
            }
            else if(count==42) {
                result = activity.applySaturation(bitmap, -60);
            }
            else if(count==43) {
                result = activity.applySaturation(bitmap, -25);
            }
            else if(count==44) {
                result = activity.applySaturation(bitmap, 40);
            }
            else if(count==45) {
                result = activity.applySaturation(bitmap, 75);
            }
            else if(count==46) {
                result = activity.applyBrightness(bitmap, 25);
            }
            else if(count==47) {
                result = activity.applyBrightness(bitmap, 50);
            }
            else if(count==48) {
                result = activity.applySharpen(bitmap, 30);
            }
            else if(count==49) {
                result = activity.applySharpen(bitmap, 60);
            }
            else if(count==50) {
                result = activity.applyPainting(bitmap, 64);
            }
            else if(count==51) {
                result = activity.applyPainting(bitmap, 96);
            }
            else if(count==52) {
                result = activity.applyPainting(bitmap, 128);
            }
            // The sliders act on the preset output, brightness first and then contrast, each only
            // when non-zero. For example, preset 46 with a brightness slider of 10 runs
            // applyBrightness twice, first with 25 and then with 10. A failure in either step is
            // swallowed, so the preview keeps what was built up to that point: if brightness
            // succeeds and contrast throws, the brightened image is shown without contrast.
            try {
                if(activity.brightness!=0) {
                    result = activity.applyBrightness(result, activity.brightness);
                }
                if(activity.contrast!=0) {
                    result = activity.applyContrast(result, activity.contrast);
                }
            }catch(Exception ignored){}
            // This line is reached only when the preset step did not throw. The image view is
            // updated by FilterResultUpdater on saveHandler's thread, not from here.
            activity.saveHandler.post(new FilterResultUpdater(this, result));
        }catch(Exception xx) {
            // A failing preset is only logged, so no update is posted and the preview keeps its
            // previous image. String.valueOf turns a null message into the text "null".
            Log.e("xxxx", String.valueOf(xx.getMessage()));
        }
    }
}
