/*
 * Turns seek bar progress into the sepia level and marks it changed for SepiaDirtyCheckRunnable to
 * pick up on the next timer tick.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

final class SepiaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivitySepia activity;

    SepiaSeekBarListener(ActivitySepia a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Progress is offset by 100: progress 0 gives level -100 and progress 150 gives 50.
            this.activity.level = progress-100;
            this.activity.valueView.setText(Integer.toString(activity.level));
            this.activity.changed = true;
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
