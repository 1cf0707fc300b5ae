package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityContrast activity;

    ContrastSeekListener(ActivityContrast activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress shifts down by 100 (0 gives -100, 200 gives 100). changed marks a change for
        // the next timer tick.
        try { activity.contrast = progress-100; activity.valueText.setText(Integer.toString(activity.contrast)); activity.changed = true; } catch(Exception ignored) { }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
