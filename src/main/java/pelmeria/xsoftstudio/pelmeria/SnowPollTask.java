/*
 * Timer tick that hands a SnowRefreshRunnable to timerHandler, so the change check runs on that
 * handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class SnowPollTask extends TimerTask {

	final ActivitySnow activity;

	SnowPollTask(ActivitySnow activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.timerHandler.post(new SnowRefreshRunnable(this));
	}
}
