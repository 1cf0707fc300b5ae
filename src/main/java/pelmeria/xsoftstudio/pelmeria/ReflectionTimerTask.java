/*
 * TimerTask tick that does no work itself; it only posts a ReflectionTickRunnable to the
 * activity's timerHandler.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class ReflectionTimerTask extends TimerTask {
	final ActivityReflection activity;
	
	ReflectionTimerTask(ActivityReflection activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.timerHandler.post(new ReflectionTickRunnable(this));
	}
}
