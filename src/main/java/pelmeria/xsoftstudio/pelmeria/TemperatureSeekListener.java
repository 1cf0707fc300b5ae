/*
 * Turns temperature slider moves into the activity's strength, shows that value, and sets changed
 * so the next refresh tick re-applies the filter.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityTemperature activity;

	TemperatureSeekListener(ActivityTemperature activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Progress 0 gives -100 and progress 100 gives 0; any higher progress gives a positive
			// strength.
			activity.strength = progress - 100;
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
