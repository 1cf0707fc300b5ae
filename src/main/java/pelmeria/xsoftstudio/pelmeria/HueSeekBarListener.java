/*
 * Maps seek bar progress to the hue level by subtracting 100, so progress 100 gives 0 and progress
 * 50 gives -50. It shows the level and sets changed, so that HueUpdateRunnable starts a new
 * preview on its next tick.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class HueSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityHue activity;

    HueSeekBarListener(ActivityHue activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        try {
            this.activity.level = (progress - 100);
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
