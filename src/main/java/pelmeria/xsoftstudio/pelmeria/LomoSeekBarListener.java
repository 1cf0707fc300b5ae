/*
 * Copies seek bar progress unchanged into the lomo level and shows it. It then sets changed, so
 * that LomoUpdateRunnable starts a new preview on its next tick. Exceptions from these steps are
 * swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class LomoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityLomo activity;

    LomoSeekBarListener(ActivityLomo activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        try {
            this.activity.level = progress;
            this.activity.valueText.setText(Integer
                    .toString(this.activity.level));
            this.activity.changed = true;
            return;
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
