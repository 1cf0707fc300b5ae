/*
 * Turns seek bar moves into a quantize level and sets the changed flag that QuantizeTimerTick
 * consumes.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class QuantizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityQuantize activity;
	
	QuantizeSeekListener(ActivityQuantize av) {
		activity = av;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Adding 1 makes progress 0 give level 1, so a step of 0 never comes from here.
			int level = progress + 1;
			activity.level = level; 
	        // Display the value in textview
			activity.valueView.setText(Integer.toString(level));
			activity.changed = true;
		} catch (Exception e) {
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
