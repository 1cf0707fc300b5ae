/*
 * Runnable for each ratio timer tick: it starts processing once per pending change and clears the
 * activity's changed flag after starting.
 */
package pelmeria.xsoftstudio.pelmeria;

class RatioTimerTick implements Runnable{
    final RatioTimerTask owner;
    RatioTimerTick(RatioTimerTask owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        // Re-runs the ratio effect only if a setting changed, then clears the flag.
        if(owner.activity.changed) {
            owner.activity.startProcessing();
            owner.activity.changed=false;
        }
    }
}
