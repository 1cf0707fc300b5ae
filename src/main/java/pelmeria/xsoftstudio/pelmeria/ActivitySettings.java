/*
 * Edits three preferences stored in the private SharedPreferences file mysettings: a preview size
 * index, a media store notify flag and an update check flag. onCreate reads them with the same
 * defaults as the field initializers and mirrors them into the views. Each click handler flips or
 * sets its field, updates its view, and commits the matching key through the shared editor. The
 * size is picked from a radio group dialog, and PreviewSizeRadioListener receives that dialog.
 * Every step sits in a try block whose exceptions are swallowed.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import xsoftstudio.photoeditor.R;

public class ActivitySettings extends android.support.v7.app.AppCompatActivity {

    TextView sizeText;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    boolean notifyMediaStore=true;
    boolean checkUpdate=true;
    CheckBox notifyCheckBox;
    CheckBox updateCheckBox;
    /**
     * An index into sizeLabels, valid from 0 to 2. The default 1 shows "720 x 1280".
     */
    int previewSize=1;
    String[] sizeLabels={"480 x 800","720 x 1280","1080 x 1920"};
    /**
     * The field is assigned before the label lookup. An index outside 0 to 2 throws there, the
     * exception is swallowed, and previewimagesize is then left unwritten although previewSize has
     * changed.
     */
    public void setPreviewSize(int chosen)
    {
        try
        {
            previewSize=chosen;
            sizeText.setText(sizeLabels[previewSize]);
            editor.putInt("previewimagesize", previewSize);
            // commit writes synchronously before returning, and its boolean result is ignored.
            editor.commit();
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Flips the field instead of reading the check box, then forces the box to match, so field,
     * view and the stored checkupdate value stay in step.
     */
    public void onCheckUpdateClicked(View v)
    {
        try
        {
            checkUpdate=!checkUpdate;
            updateCheckBox.setChecked(checkUpdate);
            editor.putBoolean("checkupdate", checkUpdate);
            editor.commit();
        }
        catch(Exception e)
        {

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        try
        {
            preferences=getApplicationContext().getSharedPreferences("mysettings",android.content.Context.MODE_PRIVATE);
            editor=preferences.edit();
            // These defaults (1, true, true) equal the field initializers, so a missing key leaves
            // the screen as first built.
            previewSize=preferences.getInt("previewimagesize", 1);
            notifyMediaStore=preferences.getBoolean("notifymediastore",true);
            checkUpdate=preferences.getBoolean("checkupdate",true);

        }
        catch(Exception e)
        {

        }
        try
        {
            sizeText=(TextView)findViewById(R.id.previewimagesizetxt2);
            notifyCheckBox=(CheckBox)findViewById(R.id.notifymediastorecheckbox);
            updateCheckBox=(CheckBox)findViewById(R.id.checkupdatecheckbox);
            // previewSize indexes the labels directly. A stored value outside 0 to 2 throws here,
            // which skips setting both check boxes.
            sizeText.setText(sizeLabels[previewSize]);
            notifyCheckBox.setChecked(notifyMediaStore);
            updateCheckBox.setChecked(checkUpdate);
        }
        catch(Exception e)
        {

        }
    }

    public void onNotifyMediaStoreClicked(View v)
    {
        try
        {
            // Works the same way as onCheckUpdateClicked, but for the notifymediastore key.
            notifyMediaStore=!notifyMediaStore;
            notifyCheckBox.setChecked(notifyMediaStore);
            editor.putBoolean("notifymediastore", notifyMediaStore);
            editor.commit();
        }
        catch(Exception e)
        {

        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            overridePendingTransition(0,0);
        }
        catch(Exception e)
        {

        }
    }

    public void onPreviewImageSizeClicked(View v)
    {
        try
        {
            LayoutInflater layoutInflater=LayoutInflater.from(this);
            // Inflated with a null root, so the RadioGroup becomes the content of the dialog built
            // below.
            RadioGroup radioGroup=(RadioGroup)layoutInflater.inflate(R.layout.previewsizechooser,null);
            android.support.v7.app.AlertDialog.Builder mainBuilder = new android.support.v7.app.AlertDialog.Builder(this);
            mainBuilder.setTitle(getResources().getString(R.string.previewimagesize));

            mainBuilder.setView(radioGroup);
            android.support.v7.app.AlertDialog alertDialog=mainBuilder.show();
            try
            {
                // Checks the child at index previewSize before the listener is attached, so this
                // preselection does not fire PreviewSizeRadioListener.
                RadioButton radioButton=(RadioButton)radioGroup.getChildAt(previewSize);
                radioButton.setChecked(true);
            }
            catch(Exception e)
            {

            }
            // The listener receives the shown dialog as well as this activity.
            radioGroup.setOnCheckedChangeListener(new PreviewSizeRadioListener(this,alertDialog));
        }
        catch(Exception e)
        {

        }
    }
}
