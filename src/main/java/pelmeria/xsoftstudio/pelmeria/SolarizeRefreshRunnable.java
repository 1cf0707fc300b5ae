/*
 * Posted by SolarizePollTask on every tick; applies the solarize filter only when the activity
 * reports a pending change.
 */
package pelmeria.xsoftstudio.pelmeria;

class SolarizeRefreshRunnable implements Runnable {

	final SolarizePollTask task;

	SolarizeRefreshRunnable(SolarizePollTask task) {
		this.task = task;
	}

	public void run() {
		// The filter is re-applied at most once per tick, then the flag is cleared.
		if (task.activity.changed) {			
			task.activity.applyFilter();
			task.activity.changed = false;
		}
	}

}
