/*
 * Saves the fade screen's result on its own thread. Both outputs share one try block. First the
 * shown bitmap goes to currimage. Then the source pixels are copied into an array, their alpha is
 * rescaled by one of four directional ramps chosen by mode, and the result is written as a new PNG
 * to currimageorg; the colour channels are kept. Any exception is logged and reported through
 * ErrorToastRunnable, and Fade2SaveDone is posted afterwards in every case.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Background save for the fade screen. It writes bitmap unchanged to "currimage" and a copy
 * of sourceBitmap with a fade applied to the alpha channel to "currimageorg", then posts
 * Fade2SaveDone.
 */
class Fade2SaveTask extends BitmapSaveTask {

    /**
     * Progress dialog shown during the save; Fade2SaveDone cancels it, and ErrorToastRunnable also
     * does after a failure.
     */
    final ProgressDialog dialog;
    final ActivityFade2 activity;
    /**
     * The same bitmap as the inherited original; it is read here and never modified.
     */
    final Bitmap sourceBitmap;
    /**
     * Fade direction from 1 to 4. Any other value only sets a width-based offset and leaves the
     * pixels as they were.
     */
    final int mode;
    /**
     * Length of the fade band as a percent of the width or height; it holds the same number as the
     * inherited secondValue.
     */
    final int ratio;

    Fade2SaveTask(final ActivityFade2 activity, Bitmap currentImage, Bitmap sourceImage, int mode, int ratio, int thirdValue, ProgressDialog dialog) {
        super(currentImage, sourceImage, mode, ratio, thirdValue);
        this.activity = activity;
        this.dialog = dialog;
        this.sourceBitmap = sourceImage;
        this.mode = mode;
        this.ratio = ratio;
    }

    @Override
    public void run() {

        try {

            File sdCard = Environment.getExternalStorageDirectory();
            // The hidden ".pelmeria" folder is not created here. If it is missing, the
            // FileOutputStream constructor throws and neither file is written.
            File dir = new File(sdCard.toString() + "/.pelmeria");

            File file = new File(dir, "currimage");
            OutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Opening the stream empties currimageorg at once, so a failure in the pixel work
            // below leaves that file empty while currimage is already written.
            File orgFile = new File(dir, "currimageorg");
            OutputStream orgOut = new FileOutputStream(orgFile);

            int imageWidth = sourceBitmap.getWidth();
            int imageHeight = sourceBitmap.getHeight();
            // Pixels are stored row by row, so index i is column i % imageWidth and row i /
            // imageWidth, which every ramp below relies on.
            int totalPixels = (imageWidth * imageHeight);
            int[] pixels =  new int[totalPixels];

            int offset = 0;

            // offset is the length of the fade band in pixels, as ratio percent of the width
            // (modes 1 and 3, and any other mode) or of the height (modes 2 and 4). For example, a
            // width of 400 with a ratio of 25 gives 100.
            if(mode==1) {
                offset = (ratio * imageWidth) / 100;
            }
            else if(mode==2) {
                // Example: a height of 300 with a ratio of 50 gives 150.
                offset = (ratio * imageHeight) / 100;
            }
            else if(mode==3) {
                offset = (ratio * imageWidth) / 100;
            }
            else if(mode==4) {
                offset = (ratio * imageHeight) / 100;
            }
            else {
                offset = (ratio * imageWidth) / 100;
            }

            // The loops below divide by offset. A ratio of 0, or a very small image, yields 0, so
            // it is raised to 1.
            if(offset==0) {
                offset=1;
            }

            // The stride equals imageWidth, so the array has no padding between rows.
            sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);


            // alpha holds each pixel's own alpha and newAlpha its rescaled value; both are set
            // again for every pixel.
            int alpha = 0;
            int newAlpha = 0;
            int red = 0;
            int blue = 0;
            int green = 0;

            // Mode 1 scales each pixel's alpha by its distance from the right edge, divided by
            // offset. With width 400, offset 100 and alpha 255, column 350 gets 50*255/100 = 127.
            // Column 0 gets 1020, which clamps to 255.
            if(mode==1) {
                for(int i = 0; i < (imageWidth * imageHeight); i++) {

                    alpha = 255;
                    try {
                        alpha = Color.alpha(pixels[i]);
                        // Fully transparent pixels are left exactly as they were.
                        if(alpha==0) {
                            continue;
                        }
                    }catch(Exception e) {
                        alpha = 255;
                    }

                    red = Color.red(pixels[i]);
                    green = Color.green(pixels[i]);
                    blue = Color.blue(pixels[i]);



                    // The distance runs from imageWidth at column 0 down to 1 at the last column,
                    // so only the last offset columns come out below full alpha.
                    newAlpha = (imageWidth - (i % imageWidth));
                    // Multiplying before dividing keeps precision: with width 400 and alpha 255
                    // the product peaks at 102000, well within int range.
                    newAlpha *= alpha;
                    newAlpha /= offset;

                    // Color.argb needs 0-255. Outside the fade band the product clamps to 255, so
                    // partly transparent pixels there become opaque.
                    if(newAlpha>255) {
                        newAlpha = 255;
                    }
                    else if(newAlpha<0) {
                        newAlpha=0;
                    }

                    // Red, green and blue are written back unchanged; only alpha differs.
                    pixels[i] = Color.argb(newAlpha, red, green, blue);

                }

            }
            else if(mode==2) {
                for(int i = 0; i < (imageWidth * imageHeight); i++) {

                    alpha = 255;
                    try {
                        alpha = Color.alpha(pixels[i]);
                        if(alpha==0) {
                            continue;
                        }
                    }catch(Exception e) {
                        alpha = 255;
                    }

                    red = Color.red(pixels[i]);
                    green = Color.green(pixels[i]);
                    blue = Color.blue(pixels[i]);

                    // Mode 2 measures rows from the bottom edge: imageHeight at row 0, down to 1
                    // at the last row.
                    newAlpha = imageHeight - (i / imageWidth);
                    newAlpha *= alpha;
                    newAlpha /= offset;

                    if(newAlpha>255) {
                        newAlpha = 255;
                    }
                    else if(newAlpha<0) {
                        newAlpha=0;
                    }

                    pixels[i] = Color.argb(newAlpha, red, green, blue);

                }
            }
            else if(mode==3) {
                for(int i = 0; i < (imageWidth * imageHeight); i++) {

                    alpha = 255;
                    try {
                        alpha = Color.alpha(pixels[i]);
                        if(alpha==0) {
                            continue;
                        }
                    }catch(Exception e) {
                        alpha = 255;
                    }

                    red = Color.red(pixels[i]);
                    green = Color.green(pixels[i]);
                    blue = Color.blue(pixels[i]);

                    // Mode 3 uses the column index, so column 0 becomes fully transparent and
                    // alpha rises toward the right.
                    newAlpha = i % imageWidth;
                    newAlpha *= alpha;
                    newAlpha /= offset;

                    if(newAlpha>255) {
                        newAlpha = 255;
                    }
                    else if(newAlpha<0) {
                        newAlpha=0;
                    }

                    pixels[i] = Color.argb(newAlpha, red, green, blue);

                }
            }
            else if(mode==4) {
                for(int i = 0; i < (imageWidth * imageHeight); i++) {

                    alpha = 255;
                    try {
                        alpha = Color.alpha(pixels[i]);
                        if(alpha==0) {
                            continue;
                        }
                    }catch(Exception e) {
                        alpha = 255;
                    }

                    red = Color.red(pixels[i]);
                    green = Color.green(pixels[i]);
                    blue = Color.blue(pixels[i]);

                    // Mode 4 uses the row index, so row 0 becomes fully transparent and alpha
                    // rises downward.
                    newAlpha = (i / imageWidth);
                    newAlpha *= alpha;
                    newAlpha /= offset;

                    if(newAlpha>255) {
                        newAlpha = 255;
                    }
                    else if(newAlpha<0) {
                        newAlpha=0;
                    }

                    pixels[i] = Color.argb(newAlpha, red, green, blue);

                }
            }

            // A fresh ARGB_8888 bitmap keeps the per-pixel alpha and leaves sourceBitmap
            // untouched. For modes outside 1-4 the pixels are written back unchanged.
            Bitmap faded = Bitmap.createBitmap(imageWidth, imageHeight,
                    Bitmap.Config.ARGB_8888);

            faded.setPixels(pixels, 0, imageWidth, 0, 0,
                    imageWidth, imageHeight);

            // PNG keeps the alpha channel, so the ramp survives in the file; a format without
            // alpha would lose it.
            faded.compress(Bitmap.CompressFormat.PNG, 100, orgOut);
            orgOut.flush();
            orgOut.close();

        }catch(Exception xx) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // receives a string.
            Log.e("xxxx", String.valueOf(xx.getMessage()));
            // This method runs on a worker thread, so the dialog and the toast are handed to the
            // UI thread.
            activity.runOnUiThread(new ErrorToastRunnable(activity, dialog, R.string.error));
        }
        // This runs after success and after a logged failure alike, so the dialog closes either
        // way.
        activity.saveHandler.post(new Fade2SaveDone(this, null));
    }
}
