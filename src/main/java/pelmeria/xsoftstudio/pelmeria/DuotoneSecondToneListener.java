/*
 * Feeds the second tone slider into ActivityDuotone. The progress becomes secondTone as is, is
 * shown in valueText2 and sets changed, so the next DuotoneTimerTick rebuilds the preview. Any
 * exception is swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class DuotoneSecondToneListener implements SeekBar.OnSeekBarChangeListener {
	final ActivityDuotone activity;
	
	DuotoneSecondToneListener(ActivityDuotone activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
			try{
				this.activity.secondTone = progress;				
				this.activity.valueText2.setText(Integer.toString(this.activity.secondTone));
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
