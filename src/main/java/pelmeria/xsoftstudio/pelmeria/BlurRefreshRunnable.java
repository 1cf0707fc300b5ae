package pelmeria.xsoftstudio.pelmeria;

class BlurRefreshRunnable implements Runnable {

	final BlurPollTask task;

	BlurRefreshRunnable(BlurPollTask task) {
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
