/*
 * Handles the about screen's overflow menu. Choosing translate calls aboutActivity.translate().
 * The feedback and report items each build an ACTION_SENDTO mailto intent with a subject and
 * starter text, then start it; if that fails, an errorsendingmessage toast is shown. Other item
 * ids do nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
    final AboutPopupOpener activity;

    OverflowMenuListener(AboutPopupOpener activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // Exceptions from translate() or from showing a toast stop at the outer catch and are
            // ignored.
            if (item.getItemId() == R.id.translate) {
                activity.aboutActivity.translate();
            } else if (item.getItemId() == R.id.sendfeedback) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback (pelmeRia)");
                    intent.putExtra(Intent.EXTRA_TEXT, "Please type your message -\n");
                    // If no mail app is installed, ACTION_SENDTO makes startActivity throw
                    // ActivityNotFoundException, which lands in the catch below.
                    activity.aboutActivity.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(activity.aboutActivity.getApplicationContext(), activity.aboutActivity.getResources().getString(R.string.errorsendingmessage), Toast.LENGTH_SHORT).show();
                }
            } else if (item.getItemId() == R.id.report) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Report (pelmeRia)");
                    intent.putExtra(Intent.EXTRA_TEXT, "Please type your message & attach a screenshot (if required) -\n");
                    activity.aboutActivity.startActivity(intent);
                } catch (Exception ex) {
                    Toast.makeText(activity.aboutActivity.getApplicationContext(), activity.aboutActivity.getResources().getString(R.string.errorsendingmessage), Toast.LENGTH_SHORT).show();
                }
            }
        } catch(Exception ignored) { }

        // Returns false on every path, whether the item was handled or not.
        return false;
    }
}
