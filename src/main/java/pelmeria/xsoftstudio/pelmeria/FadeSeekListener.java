package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class FadeSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final ActivityFade activity;

    FadeSeekListener(ActivityFade activity) {
        this.activity = activity;
    }

    /**
     * Only records the value and flags changed. The actual redraw waits for the next
     * FadeTimerTask tick.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            activity.fadeAmount = progress;
            activity.valueText.setText(Integer.toString(activity.fadeAmount));

            activity.changed = true;
        } catch (Exception ex) {
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
