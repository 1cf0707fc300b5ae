/*
 * Runs on the Timer's thread and only posts a DitherTimerTick to uiHandler, so the change check
 * runs on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class DitherTimerTask extends TimerTask { 
	final ActivityDither activity;
	
	DitherTimerTask(ActivityDither activity){
		this.activity = activity;
	}
	
	@Override
	public void run() { 
		activity.uiHandler.post(new DitherTimerTick(this));
	}
}
