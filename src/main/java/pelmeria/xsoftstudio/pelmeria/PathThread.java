/*
 * Thread that only stores a file path for subclasses such as ImageLoadThread; its own run does
 * nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class PathThread extends Thread {
    String path;

    public PathThread(String path) {
        this.path = path;
    }

    public void run() {
    }
}
