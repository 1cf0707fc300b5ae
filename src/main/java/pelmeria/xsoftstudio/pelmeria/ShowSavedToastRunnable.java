package pelmeria.xsoftstudio.pelmeria;

import android.os.Environment;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

/**
 * Runnable which prints information toast after current image is saved to
 * the /sdcard/pelmeRia/ folder.
 */
class ShowSavedToastRunnable implements Runnable
{
    final ExportImageTask task;

    ShowSavedToastRunnable(ExportImageTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        // Runs on saveHandler's thread. The toast names the folder, not the file.
        task.progress.cancel();

        Toast.makeText(task.activity.getApplicationContext(),
                task.activity.getString(R.string.savedin) + " " +
                Environment.getExternalStorageDirectory().toString() +
                "/pelmeRia/", Toast.LENGTH_SHORT).show();
    }
}
