package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

@SuppressWarnings("WeakerAccess")
class BlurTimerTask extends TimerTask
{
    ActivityBlur owner;

    BlurTimerTask(ActivityBlur owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // The timer thread only forwards the tick; BlurRefreshRunnable does the work on
        // timerHandler's thread.
        owner.timerHandler.post(new BlurRefreshRunnable(this));
    }
}
