/*
 * Green slider of the shape-crop colour picker. A change writes savedGreen on ActivityShapeCrop
 * and builds savedColor from it together with the red and blue the other two sliders stored. The
 * preview background is set to that colour and the label to the number. An exception stops the
 * remaining steps silently, so the saved fields can run ahead of what is shown.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Stores the green channel and rebuilds savedColor from all three saved channels. The border
 * colour changes only when ColorConfirmListener runs.
 */
class ShapeCropGreenListener implements SeekBar.OnSeekBarChangeListener
{
	final ActivityShapeCrop activity;
	final ImageView preview;
	final TextView label;
	
	ShapeCropGreenListener(ActivityShapeCrop activity, ImageView preview, TextView label)
	{
		this.activity = activity;
		this.preview = preview;
		this.label = label;
	}
	
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
    	try
    	{
    		activity.savedGreen = progress;
    		// Color.rgb packs each channel into 8 bits, so the slider range has to stay within
    		// 0..255.
    		activity.savedColor = Color.rgb(activity.savedRed, activity.savedGreen,  activity.savedBlue);
    		preview.setBackgroundColor(activity.savedColor);
    		// Shows the raw progress, which is also the green value just stored.
    		label.setText(Integer.toString(progress));
    	}
    	catch(Exception e) {}
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
