/*
 * Contrast slider callback for the filters screen: it stores a signed contrast on ActivityFilters,
 * shows it in contrastValue and raises filterChanged, but never renders itself. Exceptions are
 * swallowed, and because the flag is set last, a failure in setText leaves filterChanged as it
 * was.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

class FiltersContrastSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ActivityFilters activity;

    FiltersContrastSeekListener(final ActivityFilters activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        try {
            // Progress is offset by 100, so 100 means no change. For example, 150 gives 50 and 30
            // gives -70.
            activity.contrast = progress - 100;
            activity.contrastValue.setText(Integer.toString(activity.contrast));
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
