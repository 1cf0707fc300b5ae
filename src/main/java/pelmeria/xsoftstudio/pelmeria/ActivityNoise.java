/*
 * Applies a noise effect with no user parameter to the image at .pelmeria/currimage. onCreate
 * schedules NoiseTimerTask every 200 ms with this activity, and onResume loads the bitmap.
 * startPreview runs NoiseTask on image, and saveClose runs NoiseSaveTask on the shown bitmap and
 * the original. Every numeric argument is the constant 0.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

public class ActivityNoise extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    /**
     * Becomes true when onResume loads the file and is not reset in this class.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        // No level field exists here, so 0 is always passed.
        previewThread = new NoiseTask(this, image, 0);
        previewThread.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noise);

        imageView = (ImageView)findViewById(R.id.currentImage);

        timer = new Timer();
        // Built on the main thread, so it is bound to the main looper. The Timer below has its own
        // thread.
        uiHandler = new Handler();
        refreshTask = new NoiseTimerTask(this);
        // The task runs immediately, then every 200 ms until onDestroy.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Suppresses the transition animation. An exception is dropped.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reloaded on each resume. A missing file leaves image and changed as they were.
            File f = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/.pelmeria/currimage");
            if (f.exists()) {
                image = BitmapFactory.decodeFile(f.getAbsolutePath());
                imageView.setImageBitmap(image);
                changed = true;
            }
        } catch (Exception e) {}
    }

    public void saveClose(View v) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.applyingchanges));
        dialog.setCancelable(false);
        // Cannot be cancelled. The dialog goes to NoiseSaveTask.
        dialog.show();

        // Decoded on the calling thread before the save thread starts.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The cast requires a BitmapDrawable. The three zeros are fixed arguments.
        applyThread = new NoiseSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, 0, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
