/*
 * Overlays a chosen light effect on the image at .pelmeria/currimage. There is no seek bar:
 * lightClicked records the choice, and LightsTimerTask, started in onCreate every 200 ms, is given
 * this activity. startPreview runs LightsOverlayTask on image and lightChoice, and saveClose runs
 * LightsSaveTask on the displayed bitmap, the original and lightChoice.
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

public class ActivityLights extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    /**
     * Set by clicks and by onResume, and not cleared here.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * Starts at 2, and both the preview and the save read it.
     */
    int lightChoice = 2;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        // Reads image and lightChoice at call time, so a later click affects only later previews.
        previewThread = new LightsOverlayTask(this, image, lightChoice);
        previewThread.start();
    }

    /**
     * Only light_1 changes the choice, to 1; any other view leaves it at its current value.
     * changed is set on every click, whether or not the choice changed.
     */
    public void lightClicked(View v) {
        int id = v.getId();
        if (id == R.id.light_1) {
            lightChoice = 1;
        }
        changed = true;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lights);

        imageView = (ImageView)findViewById(R.id.currentImage);

        timer = new Timer();
        // Made on the main thread during onCreate, so it is bound to the main looper. The Timer's
        // task runs on another thread.
        uiHandler = new Handler();
        refreshTask = new LightsTimerTask(this);
        // The task runs immediately, then every 200 ms until onDestroy cancels the timer.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Passing 0, 0 turns off the transition. An exception is ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Re-read on every resume. If the file is missing, image and changed keep their
            // earlier values. Any exception is silently dropped.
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
        // Not cancelable. The same dialog is handed to LightsSaveTask.
        dialog.show();

        // The original file is decoded on the calling thread before the task starts.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The cast requires a BitmapDrawable. The task gets the chosen light and the constants 0,
        // 0.
        applyThread = new LightsSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, lightChoice, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
