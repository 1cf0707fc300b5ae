/*
 * Feeds blur slider moves into ActivityBlur: each move sets the radius, shows it in valueText, and
 * flags a pending change.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ActivityBlur activity;

	BlurSeekListener(ActivityBlur activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// Progress 0 gives radius 1, so the radius is never zero; progress 9 gives 10.
			activity.blurRadius = progress + 1;
			activity.valueText.setText(Integer.toString(activity.blurRadius));
			activity.changed = true;
		} catch (Exception e) {
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
