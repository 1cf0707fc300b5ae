package pelmeria.xsoftstudio.pelmeria;

import android.content.DialogInterface;
import android.widget.EditText;

@SuppressWarnings("WeakerAccess")
/**
 * Listener used in image saving dialog, which as a parameter receives EditText
 * value. A non-empty value is passed to the MainActivity.saveImage() method.
 */
class InputConfirmListener implements DialogInterface.OnClickListener
{
    MainActivity activity;
    EditText input;

    InputConfirmListener(MainActivity owner, EditText input)
    {
        this.activity = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // The dialog closes first, whatever was typed.
        dialogInterface.cancel();

        String fileName = input.getText().toString();

        // Only the exact empty string is skipped. Whitespace-only names still reach saveImage().
        if (!fileName.equals(""))
        {
            activity.saveImage(fileName);
        }
    }
}
