/*
 * Runs the grayscale adjustment on the image at .pelmeria/currimage, driven by a signed level on a
 * seek bar. onCreate wires GrayscaleSeekListener and a 200 ms GrayscaleRefreshTimer, passing each
 * of them this activity. onResume reloads the bitmap each time the screen returns. The preview and
 * save threads read level and image from the fields here.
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
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

/**
 * Same flow as the gamma screen, but with an offset level. Preview uses GrayscaleFilterTask and
 * save uses GrayscaleSaveTask.
 */
public class ActivityGrayscale extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    SeekBar levelBar;
    TextView valueText;
    /**
     * Set by onResume when the file is found and loaded, and not reset in this class.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * May be negative, because the seek bar stores it shifted by 100.
     */
    int level = 25;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        previewThread = new GrayscaleFilterTask(this, image, level);
        previewThread.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grayscale);

        imageView = (ImageView)findViewById(R.id.currentImage);
        levelBar = (SeekBar)findViewById(R.id.grayscalesb);
        valueText = (TextView)findViewById(R.id.grayscalevalue);

        try {
            // The bar holds level plus 100, so the default 25 becomes progress 125 while the text
            // shows 25. Errors here are ignored.
            levelBar.setProgress(level + 100);
            valueText.setText(Integer.toString(level));
        } catch (Exception e) {}


        levelBar.setOnSeekBarChangeListener(new GrayscaleSeekListener(this));

        timer = new Timer();
        // Created in onCreate on the main thread, so it posts to the main looper. The Timer below
        // runs its task on a separate thread.
        uiHandler = new Handler();
        refreshTask = new GrayscaleRefreshTimer(this);
        // The first run is immediate, then the task repeats every 200 ms until onDestroy cancels
        // the timer.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Zero animations turn off the transition. An exception is swallowed.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reloaded on each resume. A missing file leaves image and changed unchanged, and
            // exceptions are ignored.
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
        // Not cancelable, so back cannot close it. The same dialog object goes to
        // GrayscaleSaveTask.
        dialog.setCancelable(false);
        dialog.show();

        // The unedited original is read from currimageorg in the same folder on the calling
        // thread, before the task starts.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The cast assumes the view holds a BitmapDrawable. The two zeros are fixed extra
        // arguments.
        applyThread = new GrayscaleSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, level, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
