/*
 * Builds a circular vignette on a worker thread. It crops the bitmap to a centred square whose
 * side is the shorter dimension, then scales each pixel's alpha by its squared distance from the
 * centre. The result is posted to the preview handler through FadeResultUpdate. A larger count
 * gives a larger divisor, and so a fainter image.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class FadeFilterTask extends BitmapThread {
    
    final ActivityFade activity;

    FadeFilterTask(ActivityFade activity, Bitmap bitmap, int amount) {
        super(bitmap, amount);
        this.activity = activity;
    }

    public void run() {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int in[] = new int[w * h];
            int div = count * 10;
            if (div == 0) {
                div = 1;
            }
            bitmap.getPixels(in, 0, w, 0, 0, w, h);
            int w2, h2;
            if (w <= h) {
                w2 = w;
                h2 = w;
            } else {
                w2 = h;
                h2 = h;
            }
            int top = (h - h2) / 2;
            int left = (w - w2) / 2;
            int bottom = (h + h2) / 2;
            int right = (w + w2) / 2;
            int i2, j2;
            i2 = 0;
            // Copies the centred square into the front of the same array, row by row. Working in
            // place is valid because the write index i2*w2+j2 never exceeds the read index y*w+x,
            // and reads only move forward.
            for (int y = top; y < bottom; y++) {
                j2 = 0;
                for (int x = left; x < right; x++) {
                    in[i2 * w2 + j2] = in[y * w + x];
                    j2++;
                }
                i2++;
            }
            int idx,idy;
            long x2, y2;
            for (int i = 0; i < (w2 * h2); i++) {
                int a;
                try {
                    a = Color.alpha(in[i]);
                    // Fully transparent pixels are skipped and stay transparent.
                    if (a == 0) {
                        continue;
                    }
                } catch (Exception e) {
                    a = 255;
                }
                int r = Color.red(in[i]);
                int g = Color.green(in[i]);
                int bl = Color.blue(in[i]);

                idx = i % w2;
                idx = idx - (w2 / 2);
                idy = i / w2;
                idy = idy - (h2 / 2);
                idy *= -1;
                // The squares are computed as long, so large offsets cannot overflow int.
                x2 = (long) idx * idx;
                y2 = (long) idy * idy;

                // The factor is 1000 at the centre and 0 at radius w2/2, and corners go negative
                // and clamp to 0. For example, with w2 = 100, div = 1000 and a = 255, a point 25
                // px from the centre gives 625 * 4000 / 10000 = 250, so (1000 - 250) * 255 / 1000
                // ≈ 191.
                a = (int) ((1000 - ((x2 + y2) * 4000 / ((long) w2 * w2))) * (double) a / (double) div);
                if (a > 255) {
                    a = 255;
                } else if (a < 0) {
                    a = 0;
                }
                in[i] = Color.argb(a, r, g, bl);
            }
            Bitmap fade = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
            fade.setPixels(in, 0, w2, 0, 0, w2, h2);
            activity.previewHandler.post(new FadeResultUpdate(this, fade));
        } catch (Exception e) {
        }
    }
}
