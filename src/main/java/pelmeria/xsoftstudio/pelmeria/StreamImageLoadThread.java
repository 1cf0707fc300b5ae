/*
 * Follows the same copy, decode, preview and 1920-pixel cap steps as ImageLoadThread, but it reads
 * from the InputStream held by StreamThread. Results are posted through activity.openHandler
 * rather than a handler passed in. Success posts ApplyStreamBitmapRunnable with the full-size
 * bitmap. Any failure outside the capped rewrite posts an ErrorToastRunnable built from the
 * activity, this progressDialog and the erroropeningimage id.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import xsoftstudio.photoeditor.R;

class StreamImageLoadThread extends StreamThread {
    final MainActivity activity;
    final ProgressDialog progressDialog;

    StreamImageLoadThread(MainActivity activity, InputStream stream, ProgressDialog progressDialog) {
        super(stream);
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public void run() {
        try {
            // Written into the .pelmeria folder, which must already exist; the bytes are copied
            // unchanged, whatever the image format.
            FileOutputStream output = new FileOutputStream(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");

            int read;
            byte[] buffer = new byte[1024];
            // Loops until read returns -1; each pass writes only the bytes actually read.
            while ((read = stream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Closed before decodeFile reopens the same file by name below.
            output.close();
            Bitmap bitmap = null;
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            }
            File currimage = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimage");
            // If decoding fails, bitmap is null and getWidth throws. The outer catch then posts the
            // open error.
            int width = bitmap.getWidth();
            // Example: a 3000x4000 image against preview bounds of 720x1280 halves to 1500x2000,
            // then 750x1000, where a width of 750 still exceeds 720, then 375x500.
            int height = bitmap.getHeight();
            // halve the size until it fits the preview bounds
            while ((width > activity.previewWidth) || (height > activity.previewHeight)) {
                width = width / 2;
                height = height / 2;
            }
            // Scales without filtering and saves the preview as PNG to currimage, overwriting any
            // earlier preview.
            Bitmap preview = Bitmap.createScaledBitmap(bitmap, width, height, false);
            FileOutputStream fostream = new FileOutputStream(currimage);
            preview.compress(Bitmap.CompressFormat.PNG, 100, fostream);
            fostream.flush();
            fostream.close();
            // Failures here are dropped, so a capped copy that cannot be written does not stop the
            // image from opening.
            try {
                File currimageorg = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/" + "currimageorg");
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // Example: 2500x2500 becomes 1250x1250, while exactly 1920 passes unchanged.
                while ((width > 1920) || (height > 1920)) {
                    width = width / 2;
                    height = height / 2;
                }
                Bitmap limited = Bitmap.createScaledBitmap(bitmap, width, height, false);
                fostream = new FileOutputStream(currimageorg);
                limited.compress(Bitmap.CompressFormat.PNG, 100, fostream);
                fostream.flush();
                fostream.close();
            } catch (Exception ignored) {
            }
            // Posts the full-size decode, not the preview or the capped copy.
            activity.openHandler.post(new ApplyStreamBitmapRunnable(this, bitmap));
        } catch (Exception ignored) {
            // Reached by any exception outside the capped rewrite, such as a null decode or a
            // missing .pelmeria folder.
            activity.openHandler.post(new ErrorToastRunnable(activity, progressDialog, R.string.erroropeningimage));
        }
    }
}
