/*
 * Timer task for the solarize screen that, on each tick, posts a SolarizeRefreshRunnable which
 * re-applies the filter if settings changed.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class SolarizePollTask extends TimerTask {

	final ActivitySolarize activity;

	SolarizePollTask(ActivitySolarize activity) {
		super();
		this.activity = activity;
	}

	/**
	 * On the Timer thread it hands the refresh to the solarize activity's timerHandler.
	 */
	public void run() {
		activity.timerHandler.post(new SolarizeRefreshRunnable(this));
	}
}
