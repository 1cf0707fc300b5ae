/*
 * Builds the colorize preview in the background. run reads every pixel of bitmap and raises or
 * lowers red, green and blue by the three percentages kept in the base class. It clamps each
 * channel to 0..255 and writes the result into a new ARGB_8888 bitmap. That bitmap goes to
 * activity.processHandler inside a ColorizeResultTask, which shows it. If anything throws, nothing
 * is posted and the old preview stays on screen.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class ColorizeFilterTask extends BitmapEffectTask {
    final ActivityColorize activity;

    ColorizeFilterTask(ActivityColorize activity, Bitmap bmp, int redf, int greenf, int bluef) {
        super(bmp, redf, greenf, bluef);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int red, green, blue, alpha; int width = bitmap.getWidth(); int height = bitmap.getHeight();
            int [] pixels = new int[width*height]; bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for(int i = 0; i < width*height; i++) {
                try { alpha=Color.alpha(pixels[i]);  } catch(Exception ignored) { alpha = 255; }
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);

                // each factor is a percentage added to its channel
                red = firstValue*red/100+red;
                green= secondValue*green/100+green;
                blue= thirdValue*blue/100+blue;

                if(alpha > 255) { alpha = 255; } else if(alpha < 0) { alpha = 0; }
                // Example: a factor of 50 takes red 200 to 300, which is cut to 255 here. A factor
                // of -30 on red 15 gives 11, because -450/100 truncates to -4.
                if(red > 255) { red = 255; } else if(red < 0) { red = 0; }
                if(green > 255) { green = 255; } else if(green < 0) { green = 0; }
                if(blue > 255) { blue = 255; } else if(blue < 0) { blue = 0; }

                pixels[i] = Color.argb(alpha, red, green, blue);
            }

            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            tempBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            activity.processHandler.post(new ColorizeResultTask(this, tempBitmap));
        } catch(Exception ignored) { }
    }

}
