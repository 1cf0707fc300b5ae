/*
 * On the timer handler's thread, reruns the sharpen filter only if the seek bar set changed, then
 * clears it.
 */
package pelmeria.xsoftstudio.pelmeria;

class SharpUpdateRunnable implements Runnable
{
	final SharpUpdateTimer timer;
	
	SharpUpdateRunnable(SharpUpdateTimer timer)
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
