/*
 * Posted by ImageLoadThread when loading fails: it closes the loader's progress dialog and shows
 * the erroropeningimage string in a long toast.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class ShowOpenErrorRunnable implements Runnable {
    final ImageLoadThread loader;

    ShowOpenErrorRunnable(ImageLoadThread loader)
    {
        this.loader = loader;
    }

    public void run() {
        loader.progressDialog.cancel();
        Toast.makeText(loader.activity.getApplicationContext(), loader.activity.getString(R.string.erroropeningimage), Toast.LENGTH_LONG).show();
    }
}
