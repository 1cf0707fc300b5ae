/*
 * Timer task whose tick, running on the Timer's thread, only posts a WaterTickRunnable to the
 * activity's timerHandler, which does the actual check.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

@SuppressWarnings("WeakerAccess")
class WaterTimerTask extends TimerTask
{
    ActivityWater owner;

    WaterTimerTask(ActivityWater owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.timerHandler.post(new WaterTickRunnable(this));
    }
}
