/*
 * Green slider callback for the colorize screen: it turns progress into a signed offset on
 * ActivityColorize, shows it in greenText and raises changed so a render happens later.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class ColorizeGreenSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityColorize colorize;

	ColorizeGreenSeekListener(ActivityColorize colorize) {
		this.colorize = colorize;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try{
			// Progress is shifted down by 100, so progress 100 means no green change and 150 means
			// +50. Sets the changed flag.
			colorize.green = progress - 100;
			
			// Runs before changed is set, so if setText throws, the offset is stored but no render
			// is flagged.
			colorize.greenText.setText(Integer.toString(colorize.green));
	
			colorize.changed = true;
		}catch(Exception e){}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
