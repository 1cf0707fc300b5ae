/*
 * Forwards seek bar moves to ActivityFx1. The progress becomes the activity's amount and is shown
 * in valueText. Setting changed makes the next Fx1Tick start a new render. Touch start and stop
 * are ignored.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class FxSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityFx1 activity;
    FxSeekBarListener(ActivityFx1 activity) {
        this.activity=activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            activity.amount = progress;
            activity.valueText.setText(Integer.toString(activity.amount));
            activity.changed=true;
        } catch (Exception e) {}
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
