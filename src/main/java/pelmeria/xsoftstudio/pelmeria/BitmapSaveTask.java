/*
 * Base thread for save jobs: subclasses override run() and read both bitmaps and the three ints,
 * and the blur and border saves treat value as a size in preview pixels.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Holds the shown bitmap, the original and three values for the save tasks; this run() is empty.
 */
class BitmapSaveTask extends Thread {
    Bitmap bitmap;
    Bitmap original;
    int value;
    int secondValue;
    int thirdValue;

    public BitmapSaveTask(Bitmap bitmap, Bitmap original, int value, int secondValue, int thirdValue) {
        this.bitmap = bitmap;
        this.original = original;
        this.value = value;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    public void run() {
    }
}
