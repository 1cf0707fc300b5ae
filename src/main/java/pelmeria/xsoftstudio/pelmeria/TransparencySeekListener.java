package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityTransparency activity;

	TransparencySeekListener(ActivityTransparency activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Unlike the other sliders, progress is used unshifted, so strength can be 0, and
			// changed asks the next poll tick to re-apply.
			activity.strength = progress;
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
