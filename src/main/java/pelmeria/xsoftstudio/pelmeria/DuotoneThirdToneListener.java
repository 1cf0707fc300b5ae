/*
 * Feeds the third tone slider into ActivityDuotone. The progress becomes thirdTone as is, is shown
 * in valueText3 and sets changed, so the next DuotoneTimerTick rebuilds the preview. Any exception
 * is swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class DuotoneThirdToneListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityDuotone activity;
	
	DuotoneThirdToneListener(ActivityDuotone activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
			try{	
				this.activity.thirdTone = progress;				
				this.activity.valueText3.setText(Integer.toString(this.activity.thirdTone));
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
