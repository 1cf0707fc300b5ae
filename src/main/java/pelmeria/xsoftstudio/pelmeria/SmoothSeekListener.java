package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class SmoothSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final ActivitySmooth activity;
	
	SmoothSeekListener(ActivitySmooth activity)
	{
		this.activity = activity;
	}
	
	/**
	 * Only records the strength and sets changed. The timer tick applies the filter, so a long
	 * drag costs at most one filter run per tick.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		try {
			activity.strength = progress;
			activity.valueText.setText(Integer.toString(activity.strength));
			activity.changed = true;
		} catch(Exception e) {}
	}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
