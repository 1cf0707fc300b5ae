/*
 * Timer tick that posts a TransparencyRefreshRunnable to timerHandler, so the decision to call
 * applyFilter is made on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class TransparencyPollTask extends TimerTask {
	final ActivityTransparency activity;

	TransparencyPollTask(ActivityTransparency activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		activity.timerHandler.post(new TransparencyRefreshRunnable(this));
	}
}
