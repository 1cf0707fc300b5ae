/*
 * Timer tick that posts a TemperatureRefreshRunnable to timerHandler, moving the change check off
 * the timer thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class TemperaturePollTask extends TimerTask {
	final ActivityTemperature activity;

	TemperaturePollTask(ActivityTemperature activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.timerHandler.post(new TemperatureRefreshRunnable(this));
	}
}
