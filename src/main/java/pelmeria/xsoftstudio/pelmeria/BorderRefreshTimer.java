/*
 * Repeating timer task for the border screen; each tick hands a BorderRefreshTask to timerHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class BorderRefreshTimer extends TimerTask {

	final ActivityBorder activity;

	BorderRefreshTimer(ActivityBorder activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Runs on the Timer's own thread, so the check is handed to timerHandler's thread.
	 */
	@Override
	public void run() {
		activity.timerHandler.post(new BorderRefreshTask(this));
	}

}
