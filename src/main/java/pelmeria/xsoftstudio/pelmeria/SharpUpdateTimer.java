/*
 * Each tick posts a SharpUpdateRunnable to timerHandler, so the change check runs on that
 * handler's thread, not the timer's.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class SharpUpdateTimer extends TimerTask
{
	final ActivitySharp activity;
	
	SharpUpdateTimer(ActivitySharp activity)
	{
		super();
		this.activity = activity;
	}
	
	public void run()
	{ 
		activity.timerHandler.post(new SharpUpdateRunnable(this));
	}
}
