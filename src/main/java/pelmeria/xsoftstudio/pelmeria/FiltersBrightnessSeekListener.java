/*
 * Brightness slider callback for the filters screen: it stores a signed brightness on
 * ActivityFilters, shows it in brightnessValue and raises filterChanged, but never renders itself.
 * Exceptions are swallowed, and because the flag is set last, a failure in setText leaves
 * filterChanged as it was.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class FiltersBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ActivityFilters activity;
    FiltersBrightnessSeekListener(final ActivityFilters activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        try {
            // Progress is offset by 100, so 100 means no change. For example, 150 gives 50 and 30
            // gives -70.
            activity.brightness = progress - 100;
            activity.brightnessValue.setText(Integer.toString(activity.brightness));
            // This only flags the change. FiltersRefreshTask starts the filter thread on its next
            // tick.
            activity.filterChanged = true;
        }
        catch(Exception e) {}
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
