/*
 * Re-applies the snow filter only when a change is pending, then clears the flag so later ticks
 * skip the work.
 */
package pelmeria.xsoftstudio.pelmeria;

class SnowRefreshRunnable implements Runnable {

	final SnowPollTask task;

	SnowRefreshRunnable(SnowPollTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.changed) {			
			task.activity.applyFilter();
			task.activity.changed = false;
		}
	}

}
