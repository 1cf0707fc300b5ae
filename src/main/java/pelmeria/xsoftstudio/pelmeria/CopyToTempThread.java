/*
 * Copies the working image currimageorg to tmpimage.png inside the .pelmeria folder on a
 * background thread. It then posts CopySuccessRunnable or CopyErrorRunnable to the supplied
 * handler, so the dialog and toast are handled on that handler's thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("WeakerAccess")
class CopyToTempThread extends Thread
{
    ProgressDialog progress;
    MainActivity activity;
    Handler handler;

    CopyToTempThread(MainActivity owner, Handler handler, ProgressDialog progressDialog)
    {
        super();
        this.activity = owner;
        this.handler = handler;
        this.progress = progressDialog;
    }

    @Override
    public void run()
    {
        try
        {
            int i;

            InputStream fileIn = new FileInputStream(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria/currimageorg");

            OutputStream fileOut = new FileOutputStream(Environment.getExternalStorageDirectory().toString() +
                    "/.pelmeria/tmpimage.png");

            final byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at end of file, so the source size
            // never has to be known in advance.
            while ((i = fileIn.read(buffer)) > 0)
            {
                fileOut.write(buffer, 0, i);
            }

            fileIn.close();
            fileOut.close();
            handler.post(new CopySuccessRunnable(this));
        }
        catch (Exception e)
        {
            // Any failure, such as a missing source file or a missing .pelmeria folder, posts the
            // error runnable instead of the success one.
            handler.post(new CopyErrorRunnable(this));
        }
    }
}
