/*
 * Feeds the dither slider into ActivityDither. Each change sets level to progress + 1, so the
 * lowest position gives 1, shows that value in valueText and raises changed, which the next
 * DitherTimerTick turns into a preview. Any exception is swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class DitherSeekListener implements SeekBar.OnSeekBarChangeListener  {
	final ActivityDither activity;

	DitherSeekListener(ActivityDither activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, 
			int progress, boolean fromUser) {
		    try{        	
		    	activity.level = progress + 1;
		    	activity.valueText.setText(Integer.toString(activity.level));
		    	activity.changed = true;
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
