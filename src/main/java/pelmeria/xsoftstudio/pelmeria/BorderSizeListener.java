/*
 * Stores the border slider value on ActivityBorder, shows it in sizeText and sets changed. The
 * redraw is left to BorderRefreshTask, so fast dragging gives at most one render per timer tick.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class BorderSizeListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityBorder activity;

	BorderSizeListener(ActivityBorder activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// The size is the progress itself, and changed is picked up by the timer.
			activity.borderSize = progress;
			activity.sizeText.setText(Integer.toString(activity.borderSize));
			activity.changed = true;
		} catch (Exception e) {
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
