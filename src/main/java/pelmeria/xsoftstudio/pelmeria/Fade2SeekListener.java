/*
 * Stores the seek bar position as the fade amount, shows it in the value text and sets the changed
 * flag. The redraw itself waits for the next Fade2TimerTask tick.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class Fade2SeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final ActivityFade2 activity;

    Fade2SeekListener(ActivityFade2 activity) {
        this.activity = activity;
    }

    /**
     * The flag is set on every change, whether the user moved the bar or code did.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            activity.amount = progress;
            activity.valueText.setText(Integer.toString(activity.amount));

            activity.changed = true;

        } catch (Exception ex) {
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
