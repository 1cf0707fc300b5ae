package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class BlurPollTask extends TimerTask {

	final ActivitySolarize activity;

	BlurPollTask(ActivitySolarize activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On the Timer thread it hands the refresh to the solarize activity's timerHandler.
	 */
	public void run() {
		activity.timerHandler.post(new BlurRefreshRunnable(this));
	}
}
