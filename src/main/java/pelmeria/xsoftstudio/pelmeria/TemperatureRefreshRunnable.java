/*
 * Calls applyFilter only when the seek listener has flagged a change, then clears changed so idle
 * ticks do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

class TemperatureRefreshRunnable implements Runnable {
	final TemperaturePollTask task;

	TemperatureRefreshRunnable(TemperaturePollTask task) {
		this.task = task;
	}

	public void run() {
		if (task.activity.changed) {			
			task.activity.applyFilter();
			task.activity.changed = false;
		}
	}
}
