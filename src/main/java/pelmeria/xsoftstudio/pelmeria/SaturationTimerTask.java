package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

/**
 * Timer-thread tick that only posts SaturationRefreshRunnable to timerHandler instead of touching the
 * activity directly.
 */
class SaturationTimerTask extends TimerTask {
	final ActivitySaturation activity;
	
	SaturationTimerTask(ActivitySaturation activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.timerHandler.post(new SaturationRefreshRunnable(this));
	}
}
