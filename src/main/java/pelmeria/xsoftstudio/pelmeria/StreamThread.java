/*
 * Thread that only holds an InputStream for subclasses such as StreamImageLoadThread; its own run
 * does nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.io.InputStream;

class StreamThread extends Thread {
    InputStream stream;

    public StreamThread(InputStream stream) {
        this.stream = stream;
    }

    public void run() {
    }
}
