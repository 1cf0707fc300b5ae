/*
 * Each timer tick posts BrightnessUpdateRunnable to timerHandler, so the changed check runs on
 * that handler's thread instead of the timer's.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class BrightnessTimerTask extends TimerTask {

	final ActivityBrightness activity;

	BrightnessTimerTask(ActivityBrightness activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.timerHandler.post(new BrightnessUpdateRunnable(this));
	}

}
