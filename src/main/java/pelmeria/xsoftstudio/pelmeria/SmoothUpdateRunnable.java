/*
 * On the timer handler's thread, reruns the smooth filter only if the seek bar set changed, then
 * clears it.
 */
package pelmeria.xsoftstudio.pelmeria;

class SmoothUpdateRunnable implements Runnable
{
	final SmoothUpdateTimer timer;
	
	SmoothUpdateRunnable(SmoothUpdateTimer timer)
	{
		this.timer = timer;
	}
	
	public void run()
	{
		if (timer.activity.changed)
		{
			timer.activity.applyFilter();
			timer.activity.changed = false;
		}   
	}
}
