/*
 * Thread that only stores a Bitmap and an int count; its own run does nothing, so starting it
 * directly has no effect.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class BitmapThread extends Thread {
    Bitmap bitmap;
    int count;

    public BitmapThread(Bitmap bitmap, int count) {
        this.bitmap = bitmap;
        this.count = count;
    }

    public void run() {
    }
}
