/*
 * Timer callback that posts an OthersTimerTick to uiHandler, so the changed-flag check runs on
 * that handler's thread and not on the Timer thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class OthersTimerTask extends TimerTask {
	final ActivityOthers activity;
	
	OthersTimerTask(ActivityOthers a) {
		activity = a;
	}
	public void run() {
		activity.uiHandler.post(new OthersTimerTick(this));
	}	
}
