/*
 * Red slider callback for the colorize screen: it turns progress into a signed offset on
 * ActivityColorize, shows it in redText and raises changed so a render happens later.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class ColorizeRedSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityColorize colorize;

	ColorizeRedSeekListener(ActivityColorize colorize) {
		this.colorize = colorize;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try{
			// Progress is shifted down by 100, so progress 100 means no red change and 150 means
			// +50. Sets the changed flag.
			colorize.red = progress - 100;
	
			// Runs before changed is set, so if setText throws, the offset is stored but no render
			// is flagged.
			colorize.redText.setText(Integer.toString(colorize.red));
	
			colorize.changed = true;
		}catch(Exception e){}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
