/*
 * Base Runnable that only carries one Bitmap for subclasses; its own run does nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BitmapRunnable implements Runnable {
    Bitmap bitmap;

    public BitmapRunnable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void run() {
    }
}
