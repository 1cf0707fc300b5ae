/*
 * Re-runs owner.owner.startProcessing only while its changed flag is set, then clears the flag so
 * idle ticks do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class BlurRefreshRunnable implements Runnable {
    final BlurTimerTask owner;

    BlurRefreshRunnable(BlurTimerTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.owner.changed) {
            owner.owner.startProcessing();
            owner.owner.changed = false;
        }
    }
}
