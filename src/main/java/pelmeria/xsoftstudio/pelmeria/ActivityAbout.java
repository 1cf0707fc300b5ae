/*
 * Shows the about screen and gives its overflow button an AboutPopupOpener built with this
 * activity. translate() starts a mail intent with a fixed subject and a prompt line. onPause()
 * turns off the transition animation each time the screen is paused.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

/**
 * About screen. Its overflow button opens popupmenu6 through AboutPopupOpener.
 */
public class ActivityAbout extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Must come after setContentView, because before it findViewById returns null and this
        // line throws.
        findViewById(R.id.overflow).setOnClickListener(new AboutPopupOpener(this));
    }

    /**
     * Like the feedback and report items: a mail to the feedback address, or a toast when no mail
     * app can take it.
     */
    public void translate() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Translate (pelmeRia)");
            intent.putExtra(Intent.EXTRA_TEXT, "Please type the language you would like to translate into -\n");
            // With no handler for the mailto intent this throws ActivityNotFoundException, which
            // the catch below handles.
            startActivity(intent);
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorsendingmessage), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Zero for both animations means no transition, and any exception here is ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }
}
