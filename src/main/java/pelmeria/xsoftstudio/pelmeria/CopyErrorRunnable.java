/*
 * Posted by CopyToTempThread to its handler when the copy fails; it closes that thread's progress
 * dialog and shows a short error toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.Toast;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class CopyErrorRunnable implements Runnable
{
    CopyToTempThread parent;

    CopyErrorRunnable(CopyToTempThread parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        parent.progress.cancel();
        Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.error), Toast.LENGTH_SHORT).show();
    }
}
