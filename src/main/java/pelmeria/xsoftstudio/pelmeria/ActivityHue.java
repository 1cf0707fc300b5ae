/*
 * Shifts the hue of the image at .pelmeria/currimage by a signed seek-bar level. onCreate connects
 * HueSeekBarListener and schedules HueTimerTask every 200 ms, and both are given this activity.
 * onResume loads the bitmap. startPreview starts a HueAdjustTask with image and level, and
 * saveClose starts HueSaveTask with the shown bitmap, the original and level.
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

public class ActivityHue extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    SeekBar levelBar;
    TextView valueText;
    /**
     * Becomes true whenever onResume loads the file. Nothing here sets it back to false.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * Zero is the neutral default. The seek bar stores it offset by 100.
     */
    int level = 0;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        previewThread = new HueAdjustTask(this, image, level);
        previewThread.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hue);

        imageView = (ImageView)findViewById(R.id.currentImage);
        levelBar = (SeekBar)findViewById(R.id.huesb);
        valueText = (TextView)findViewById(R.id.huevalue);

        try {
            // Level 0 is written as progress 100, and the text shows 0. A failure in either call
            // is swallowed.
            levelBar.setProgress(level + 100);
            valueText.setText(Integer.toString(level));
        } catch (Exception e) {}


        levelBar.setOnSeekBarChangeListener(new HueSeekBarListener(this));

        timer = new Timer();
        // Built on the main thread in onCreate, so it targets the main looper. The Timer's task
        // runs on a background thread.
        uiHandler = new Handler();
        refreshTask = new HueTimerTask(this);
        // There is no initial delay, and the period is 200 ms.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // 0, 0 disables the exit transition. Errors are dropped.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reloaded each resume. If the file does not exist, the previous image and changed
            // stay as they were.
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
        // The back button cannot dismiss it. HueSaveTask receives the dialog.
        dialog.show();

        // The original file currimageorg is decoded here on the calling thread.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The cast needs a BitmapDrawable in the view. The trailing 0, 0 are constants.
        applyThread = new HueSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, level, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
