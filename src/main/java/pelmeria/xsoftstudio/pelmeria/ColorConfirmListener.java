/*
 * Applies the colour the picker has staged in the saved fields as the border colour when the
 * dialog is confirmed, shows it in the preview swatch and marks the crop settings changed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

class ColorConfirmListener implements DialogInterface.OnClickListener
{
	final ActivityShapeCrop activity;
	
	ColorConfirmListener(ActivityShapeCrop activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.borderRed = activity.savedRed;
		activity.borderGreen = activity.savedGreen;
		activity.borderBlue = activity.savedBlue;
		activity.borderColor = activity.savedColor;
		activity.colorPreview.setBackgroundColor(activity.borderColor);
		activity.changed = true;
	}
}
