/*
 * Maps seek bar progress to a saturation level shifted down by 100 (progress 150 gives 50,
 * progress 0 gives -100), shows it in valueView and sets the activity's changed flag.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ActivitySaturation activity;
	
	SaturationSeekListener(ActivitySaturation activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			activity.level = progress - 100;
			activity.valueView.setText(Integer.toString(activity.level));
			activity.changed = true;
		} catch (Exception e) {}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
