/*
 * Handler step of the border screen's refresh loop: it checks the activity's changed flag and,
 * when it is set, starts a render and clears the flag.
 */
package pelmeria.xsoftstudio.pelmeria;

class BorderRefreshTask implements Runnable {

	final BorderRefreshTimer timerTask;

	BorderRefreshTask(BorderRefreshTimer timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// Renders at most once per tick, and only after a change since the last one.
		if (timerTask.activity.changed) {
			timerTask.activity.startProcessing();
			timerTask.activity.changed = false;
		}
	}

}
