/*
 * Sets the activity's exitPending flag back to false when run, so whoever schedules this runnable
 * controls when the reset happens.
 */
package pelmeria.xsoftstudio.pelmeria;

class ResetFlagRunnable implements Runnable {
    final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.exitPending = false;
    }
}
