/*
 * Handles the green slider of a border colour picker. Each move stores the green channel on the
 * ActivityBorder and recomputes the combined opaque savedColor from the stored red, green and
 * blue. It then paints the preview's background with that colour and writes the raw value into the
 * label. RedSeekListener does the same for red, and both share the saved fields on the activity,
 * so the colour always reflects the latest value of every slider.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 *Listener for green slider
 */
class GreenSeekListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityBorder border;
    final ImageView preview;
    final TextView label;

    /**
     *Creates listener instance
     */
    GreenSeekListener(ActivityBorder border, ImageView preview, TextView label) {
        this.border = border;
        this.preview = preview;
        this.label = label;
    }

    /**
     *Changes background color
     */
    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        // Runs on every change, including programmatic ones, since fromUser is ignored. A failure
        // is swallowed and may leave the fields only partly updated.
        try{
            border.savedGreen = progress;
            // Rebuilds an opaque color from all three saved channels, so red and blue keep their
            // last values.
            border.savedColor = Color.rgb(border.savedRed,
                    border.savedGreen, border.savedBlue);
            preview.setBackgroundColor(border.savedColor);
            label.setText(Integer.toString(progress));
        }
        catch (Exception ignored){
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
