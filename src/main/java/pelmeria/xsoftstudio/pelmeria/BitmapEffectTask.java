/*
 * Base thread for preview renders: subclasses such as BorderRenderTask override run() and read the
 * bitmap and the three ints, each subclass deciding what the ints mean.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Holds a bitmap and three values for the preview tasks; this run() is empty.
 */
class BitmapEffectTask extends Thread {
    Bitmap bitmap;
    int firstValue;
    int secondValue;
    int thirdValue;

    public BitmapEffectTask(Bitmap bitmap, int firstValue, int secondValue, int thirdValue) {
        this.bitmap = bitmap;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public void run() {
    }
}
