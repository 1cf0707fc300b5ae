/*
 * Builds the contrast preview in the background. Each pixel's red, green and blue are pushed away
 * from or toward 128 by count percent and clamped to 0..255. The results go into a new ARGB_8888
 * bitmap, which is posted to previewHandler in a ContrastResultTask. Any exception is swallowed
 * and no preview is posted.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class ContrastFilterTask extends BitmapThread {
    final ActivityContrast activity;

    ContrastFilterTask(ActivityContrast activity, Bitmap bmp, int contrast) {
        super(bmp, contrast);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int red, green, blue, alpha; int width = bitmap.getWidth(); int height = bitmap.getHeight();
            int [] pixels = new int[width*height]; bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for(int i = 0; i < width*height; i++)
            {
                try { alpha=Color.alpha(pixels[i]);  } catch(Exception ignored) { alpha = 255; }
                red = Color.red(pixels[i]);
                green = Color.green(pixels[i]);
                blue = Color.blue(pixels[i]);

                // scale each channel's distance from mid-grey by the contrast percentage
                red = ((red-128)*(count +100)/100)+128;
                green = ((green-128)*(count +100)/100)+128;
                blue = ((blue-128)*(count +100)/100)+128;

                // Example with count 50: red 200 gives 72*150/100+128 = 236, and red 50 gives 11.
                // A count of -100 turns every channel into 128, and a count of 0 leaves it
                // unchanged. Values above 255 or below 0 appear only once count is positive.
                if(alpha > 255) { alpha = 255; } else if(alpha < 0) { alpha = 0; }
                if(red > 255) { red = 255; } else if(red < 0) { red = 0; }
                if(green > 255) { green = 255; } else if(green < 0) { green = 0; }
                if(blue > 255) { blue = 255; } else if(blue < 0) { blue = 0; }

                pixels[i] = Color.argb(alpha, red, green, blue);
            }

            Bitmap tempBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            tempBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            activity.previewHandler.post(new ContrastResultTask(this, tempBitmap));
        } catch(Exception ignored) { }
    }
}
