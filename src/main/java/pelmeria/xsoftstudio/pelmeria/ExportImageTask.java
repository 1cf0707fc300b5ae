package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import xsoftstudio.photoeditor.R;

/**
 * Class used for exporting of current image (applied changes) to the SDCard;
 * it will store PNG compressed image to the /sdcard/pelmeRia/ folder.
 */
class ExportImageTask extends PathThread
{
    final MainActivity activity;
    final ProgressDialog progress;

    ExportImageTask(MainActivity owner, String fileName, ProgressDialog progressDialog)
    {
        super(fileName);
        this.activity = owner;
        this.progress = progressDialog;
    }

    @Override
    public void run()
    {
        int read;

        try
        {
            InputStream fileIn = new FileInputStream(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria/currimageorg");

            // The pelmeRia folder must already exist; otherwise this throws and the error toast is
            // shown.
            OutputStream fileOut = new FileOutputStream(Environment.getExternalStorageDirectory().toString() +
                    "/pelmeRia/" + path + ".png");

            final byte[] buffer = new byte[1024];

            // read() returns -1 at end of file, which ends the loop.
            while ((read = fileIn.read(buffer)) > 0)
            {
                fileOut.write(buffer, 0, read);
            }

            fileIn.close();
            fileOut.close();

            activity.saveHandler.post(new ShowSavedToastRunnable(this));
        }
        catch (Exception ignored)
        {
            activity.saveHandler.post(new ErrorToastRunnable(activity, progress, R.string.error));
        }
    }
}
