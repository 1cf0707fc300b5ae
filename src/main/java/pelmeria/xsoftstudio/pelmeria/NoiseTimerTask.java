/*
 * Timer callback that hands each tick to uiHandler as a NoiseTimerTick, which checks the changed
 * flag.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class NoiseTimerTask extends TimerTask {
	final ActivityNoise activity;
	
	NoiseTimerTask(ActivityNoise a) {
		activity = a;
	}
	public void run() {
		activity.uiHandler.post(new NoiseTimerTick(this));
	}	
}
