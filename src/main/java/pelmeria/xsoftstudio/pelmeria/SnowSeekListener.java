package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class SnowSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivitySnow activity;

	SnowSeekListener(ActivitySnow activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Progress 0 maps to strength 1, and changed makes SnowRefreshRunnable re-run
			// applyFilter on its next tick.
			activity.strength = progress + 1;
			activity.valueText.setText(Integer.toString(activity.strength));
			activity.changed = true;
		} catch (Exception e) {
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
