/*
 * Applies a linear alpha gradient across the bitmap on a worker thread and posts the result to the
 * activity's save handler for display. Mode picks the edge that fades: 1 right, 2 bottom, 3 left,
 * 4 top. Amount sets the width of the fading band as a percentage of the width or height. Colour
 * channels are kept; only alpha is rescaled, clamped to 0–255 and written into a new ARGB_8888
 * bitmap.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

class Fade2FilterTask extends BitmapEffectTask {
    
    final ActivityFade2 activity;
    /**
     * These are also passed to the superclass; run reads these local copies.
     */
    final int mode;
    final int amount;

    Fade2FilterTask(ActivityFade2 activity, Bitmap bitmap, int mode, int amount, int thirdValue) {
        super(bitmap, mode, amount, thirdValue);
        this.activity = activity;
        this.mode = mode;
        this.amount = amount;
    }

    public void run() {
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int in[] = new int[w * h];
            int div = 0;
            // Modes 1 and 3 ramp along x, so div is amount percent of the width; modes 2 and 4
            // ramp along y and use the height. For example, w = 200 and amount = 50 give div =
            // 100.
            if (mode == 1) {
                div = amount * w / 100;
            } else if (mode == 2) {
                div = amount * h / 100;
            } else if (mode == 3) {
                div = amount * w / 100;
            } else if (mode == 4) {
                div = amount * h / 100;
            } else {
                div = amount * w / 100;
            }
            // Amount 0, or a very small image, makes div 0. Using 1 then avoids division by zero,
            // and most pixels clamp to alpha 255.
            if (div == 0) {
                div = 1;
            }
            bitmap.getPixels(in, 0, w, 0, 0, w, h);
            if (mode == 1) {
                for (int i = 0; i < (w * h); i++) {
                    int a;
                    try {
                        a = Color.alpha(in[i]);
                    } catch (Exception e) {
                        a = 255;
                    }
                    int r = Color.red(in[i]);
                    int g = Color.green(in[i]);
                    int bl = Color.blue(in[i]);
                    // w - (i % w) counts columns from the right edge, starting at 1. With div =
                    // 100 and a = 255, x = 150 gives 255 * 50 / 100 = 127, while any x ≤ 100
                    // reaches or exceeds 255.
                    a = a * (w - (i % w)) / div;

                    // Pixels farther than div from the fading edge overshoot and are capped at
                    // 255. The clamp keeps alpha within the byte range that Color.argb packs.
                    if (a > 255) {
                        a = 255;
                    } else if (a < 0) {
                        a = 0;
                    }
                    in[i] = Color.argb(a, r, g, bl);
                }
            } else if (mode == 2) {
                for (int i = 0; i < (w * h); i++) {
                    int a;
                    try {
                        a = Color.alpha(in[i]);
                    } catch (Exception e) {
                        a = 255;
                    }
                    int r = Color.red(in[i]);
                    int g = Color.green(in[i]);
                    int bl = Color.blue(in[i]);

                    // h - (i / w) counts rows from the bottom edge, so alpha drops only within the
                    // last div rows.
                    a = a * (h - (i / w)) / div;
                    if (a > 255) {
                        a = 255;
                    } else if (a < 0) {
                        a = 0;
                    }
                    in[i] = Color.argb(a, r, g, bl);
                }
            } else if (mode == 3) {
                for (int i = 0; i < (w * h); i++) {
                    int a;
                    try {
                        a = Color.alpha(in[i]);
                    } catch (Exception e) {
                        a = 255;
                    }
                    int r = Color.red(in[i]);
                    int g = Color.green(in[i]);
                    int bl = Color.blue(in[i]);
                    // Mirror of mode 1: alpha grows with the column i % w. Column 0 becomes fully
                    // transparent, and columns at or past div keep at least their original alpha.
                    a = a * (i % w) / div;

                    if (a > 255) {
                        a = 255;
                    } else if (a < 0) {
                        a = 0;
                    }
                    in[i] = Color.argb(a, r, g, bl);
                }
            } else if (mode == 4) {
                for (int i = 0; i < (w * h); i++) {
                    int a;
                    try {
                        a = Color.alpha(in[i]);
                    } catch (Exception e) {
                        a = 255;
                    }
                    int r = Color.red(in[i]);
                    int g = Color.green(in[i]);
                    int bl = Color.blue(in[i]);

                    // Mirror of mode 2: the top row becomes transparent, and alpha rises over the
                    // first div rows.
                    a = a * (i / w) / div;
                    if (a > 255) {
                        a = 255;
                    } else if (a < 0) {
                        a = 0;
                    }
                    in[i] = Color.argb(a, r, g, bl);
                }
            }
            // A mode outside 1–4 skips every loop, so the new bitmap holds the source pixels
            // unchanged; ARGB_8888 keeps the computed alpha.
            Bitmap fade = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            fade.setPixels(in, 0, w, 0, 0, w, h);
            // The result goes to saveHandler, and no dialog is involved. If any step throws, the
            // exception is dropped and no image is posted.
            activity.saveHandler.post(new Fade2ResultUpdate(this, fade));
        } catch (Exception e) {
        }
    }
}
