/*
 * Built by the save tasks and run through runOnUiThread, because both closing the dialog and
 * showing a toast must happen on the UI thread. messageId is a string resource id, such as
 * R.string.error.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Posted when a worker thread fails: closes its progress dialog and tells the user with a short
 * toast of the given message.
 */
class ErrorToastRunnable implements Runnable
{
    final Activity activity;
    final ProgressDialog progress;
    final int messageId;

    ErrorToastRunnable(Activity activity, ProgressDialog progress, int message)
    {
        this.activity = activity;
        this.progress = progress;
        this.messageId = message;
    }

    @Override
    public void run()
    {
        progress.cancel();
        Toast.makeText(activity.getApplicationContext(), activity.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
