/*
 * Dialog button listener that commits the saved color: it copies savedRed, savedGreen, savedBlue
 * and savedColor into the live fields, repaints colorPreview with borderColor and sets changed,
 * whichever button was pressed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;

class BorderApplyListener implements DialogInterface.OnClickListener {

	final ActivityBorder activity;

	BorderApplyListener(ActivityBorder activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.red = activity.savedRed;
		activity.green = activity.savedGreen;
		activity.blue = activity.savedBlue;

		activity.borderColor = activity.savedColor;

		activity.colorPreview.setBackgroundColor(activity.borderColor);

		activity.changed = true;
	}

}
