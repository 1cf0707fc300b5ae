/*
 * Starts processing only when changed is set, then clears it, so several slider moves between
 * ticks cost one startProcessing call.
 */
package pelmeria.xsoftstudio.pelmeria;

class BrightnessUpdateRunnable implements Runnable {

	final BrightnessTimerTask task;

	BrightnessUpdateRunnable(BrightnessTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.changed) {
			task.activity.startProcessing();
			task.activity.changed = false;
		}
	}

}
