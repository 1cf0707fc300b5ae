/*
 * Only the blue field, its label and the changed flag are touched, in the same way the red and
 * green listeners handle their own fields. Exceptions are swallowed so the slider keeps working.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

/**
 * Maps the seek bar to the blue offset and flags a change for the timer to render.
 */
class ColorizeBlueSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityColorize activity;

    ColorizeBlueSeekListener(ActivityColorize activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress shifts down by 100, so progress 0 gives -100 and 150 gives 50.
        try { activity.blue = progress-100; activity.blueText.setText(Integer.toString(activity.blue)); activity.changed = true; } catch(Exception ignored) { }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
