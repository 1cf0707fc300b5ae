/*
 * Re-applies the transparency filter only when changed is set, then clears it so ticks with no
 * slider moves do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class TransparencyRefreshRunnable implements Runnable {
	final TransparencyPollTask task;

	TransparencyRefreshRunnable(TransparencyPollTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.changed) {			
			task.activity.applyFilter();
			task.activity.changed = false;
		}
	}
}
