/*
 * Runs off the caller's thread once started. The .pelmeria folder must already exist:
 * FileOutputStream does not create directories, so a missing folder fails the first open and the
 * error runnable is posted. On success the full-size decoded bitmap, not the preview, goes to the
 * handler. ApplyBitmapRunnable and ShowOpenErrorRunnable both reach back through this object for
 * activity and progressDialog, which the constructor fills before the thread can start.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Worker that copies the file at path into the .pelmeria folder on external storage, writes a
 * scaled preview and a size-capped copy, then reports back through handler.
 */
class ImageLoadThread extends PathThread {
    final MainActivity activity;
    final Handler handler;
    final ProgressDialog progressDialog;

    ImageLoadThread(MainActivity activity, String photoPath, Handler handler, ProgressDialog progressDialog) {
        super(photoPath);
        this.activity = activity;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            // path comes from PathThread; a missing or unreadable file throws here and goes
            // straight to the error runnable.
            InputStream input = new FileInputStream(path);
            OutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");

            int read;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which stops the loop; each chunk of up to
            // 1024 bytes is written as it is read.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }

            input.close();
            output.close();
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");
            Bitmap source = null;
            // decodeFile returns null for data it cannot decode; source then stays null and
            // getWidth below throws, which sends control to the outer catch.
            if (file.exists()) {
                source = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            File currimage = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimage");
            // Example: a 4000x3000 image with preview bounds of 800x600 halves to 2000x1500, then
            // 1000x750, then 500x375 and stops; integer division drops odd remainders, so a width
            // of 4001 becomes 2000.
            int width = source.getWidth();
            int height = source.getHeight();
            // halve the size until it fits the preview bounds
            while ((width > activity.previewWidth) || (height > activity.previewHeight)) {
                width = width / 2;
                height = height / 2;
            }
            // filter is false, so scaling samples pixels without smoothing; PNG is lossless, so
            // the quality value 100 has no effect.
            Bitmap preview = Bitmap.createScaledBitmap(source, width, height, false);
            FileOutputStream fostream = new FileOutputStream(currimage);
            preview.compress(Bitmap.CompressFormat.PNG, 100, fostream);
            fostream.flush();
            fostream.close();
            // Failures in this block are ignored, and the image still opens with the preview
            // already written.
            try {
                File currimageorg = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");
                width = source.getWidth();
                height = source.getHeight();
                // Example: 4000x3000 halves to 2000x1500, which is still wider than 1920, then to
                // 1000x750 and stops; a 1920x1080 image is kept as is, because the test is
                // strictly greater than.
                while ((width > 1920) || (height > 1920)) {
                    width = width / 2;
                    height = height / 2;
                }
                Bitmap limited = Bitmap.createScaledBitmap(source, width, height, false);
                // Opening the stream truncates currimageorg, so the raw byte copy made above is
                // replaced by the capped PNG.
                fostream = new FileOutputStream(currimageorg);
                limited.compress(Bitmap.CompressFormat.PNG, 100, fostream);
                fostream.flush();
                fostream.close();
            } catch (Exception ignored) {
            }
            // Posts source, the full-size decode, rather than preview or limited.
            handler.post(new ApplyBitmapRunnable(this, source));
        } catch (Exception ignored) {
            // Reached on any exception outside the capped rewrite, including a null decode or a
            // missing folder.
            handler.post(new ShowOpenErrorRunnable(this));
        }
    }
}
