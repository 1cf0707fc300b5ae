package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class ReflectionSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityReflection activity;
	
	ReflectionSeekListener(ActivityReflection av) {
		activity = av;
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Progress 0 maps to 20, so percent never drops below 20, and the top value is the seek
			// bar's maximum plus 20.
			int percent = progress + 20;
			activity.percent = percent;
	        // Display the value in textview
			activity.valueView.setText(Integer.toString(percent));
			// Marks the image as needing a redraw with the new percent.
			activity.changed = true;
		} catch (Exception e) {
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
