/*
 * Runs on the Timer's thread and only posts a DuotoneTimerTick to uiHandler, so the change check
 * runs on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class DuotoneTimerTask extends TimerTask {
	final ActivityDuotone activity;
	
	DuotoneTimerTask(ActivityDuotone activity){
		this.activity = activity;
	}
	
	@Override
	public void run() { 
		activity.uiHandler.post(new DuotoneTimerTick(this));
	}
}
