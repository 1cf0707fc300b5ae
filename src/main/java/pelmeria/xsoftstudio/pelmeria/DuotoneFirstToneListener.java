/*
 * Feeds the first tone slider into ActivityDuotone. The progress becomes firstTone as is, is shown
 * in valueText1 and sets changed, so the next DuotoneTimerTick rebuilds the preview. Any exception
 * is swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class DuotoneFirstToneListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityDuotone activity;
	
	DuotoneFirstToneListener(ActivityDuotone activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
			try{
				this.activity.firstTone = progress;				
				this.activity.valueText1.setText(Integer.toString(this.activity.firstTone));
				this.activity.changed = true;        	
			}catch (Exception e){}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		/** empty **/
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		/** empty **/
	}
	
}
