/*
 * Handles a click on an About-screen view by showing a popup built from popupmenu6, whose item
 * clicks go to OverflowMenuListener; any exception while building or showing it is swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.view.View;
import android.widget.PopupMenu;

import xsoftstudio.photoeditor.R;

class AboutPopupOpener implements View.OnClickListener {

	final ActivityAbout aboutActivity;

	AboutPopupOpener(ActivityAbout aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(aboutActivity, v);

			aboutActivity.getMenuInflater().inflate(R.menu.popupmenu6, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new OverflowMenuListener(this));
		}catch(Exception e){}
	}

}
