/*
 * Runs on timerHandler's thread for each timer tick and calls applyFilter only when the activity's
 * changed flag is set, then clears that flag.
 */
package pelmeria.xsoftstudio.pelmeria;

@SuppressWarnings("WeakerAccess")
class WaterTickRunnable implements Runnable
{
    WaterTimerTask parent;

    WaterTickRunnable(WaterTimerTask parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if (parent.owner.changed)
        {
            parent.owner.applyFilter();
            parent.owner.changed = false;
        }
    }
}
