package pelmeria.xsoftstudio.pelmeria;

import android.view.View;
import android.widget.PopupMenu;

import xsoftstudio.photoeditor.R;

/**
 * Opens the popupmenu6 overflow menu on the About screen, anchored to the clicked view. Failures
 * are ignored.
 */
class AboutPopupOpener implements View.OnClickListener {

	final ActivityAbout aboutActivity;

	AboutPopupOpener(ActivityAbout aboutActivity) {
		this.aboutActivity = aboutActivity;
	}

	@Override
	public void onClick(View v) {
		try{
			PopupMenu pm6 = new PopupMenu(aboutActivity, v);

			aboutActivity.getMenuInflater().inflate(R.menu.popupmenu6, pm6.getMenu());
			pm6.show();
			pm6.setOnMenuItemClickListener(new OverflowMenuListener(this));
		}catch(Exception e){}
	}

}
