/*
 * Maps the slider to a brightness of progress minus 100, shows it and sets changed;
 * BrightnessUpdateRunnable later sees the flag and starts processing.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityBrightness activity;

	BrightnessSeekListener(ActivityBrightness activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try{
			// Progress 0 gives -100, 100 gives 0 and 150 gives 50.
			activity.brightness = progress - 100;
	
			activity.valueText.setText(Integer.toString(activity.brightness));
	
			activity.changed = true;
		}catch(Exception e){}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
