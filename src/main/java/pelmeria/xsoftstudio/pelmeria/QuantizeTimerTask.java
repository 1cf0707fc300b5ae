/*
 * Timer callback that posts a QuantizeTimerTick to timerHandler, where the changed flag is checked
 * and cleared.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class QuantizeTimerTask extends TimerTask {
	final ActivityQuantize activity;
	
	QuantizeTimerTask(ActivityQuantize a) {
		activity = a;
	}
	public void run() {
		activity.timerHandler.post(new QuantizeTimerTick(this));
	}	
}
