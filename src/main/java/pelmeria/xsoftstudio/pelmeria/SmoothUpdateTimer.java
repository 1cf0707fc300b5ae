/*
 * Each tick posts a SmoothUpdateRunnable to timerHandler, so the change check runs on that
 * handler's thread, not the timer's.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class SmoothUpdateTimer extends TimerTask
{
	final ActivitySmooth activity;
	
	SmoothUpdateTimer(ActivitySmooth activity)
	{
		super();
		this.activity = activity;
	}
	
	public void run()
	{ 
		activity.timerHandler.post(new SmoothUpdateRunnable(this));
	}
}
