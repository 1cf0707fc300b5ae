/*
 * Applies a selectable love-themed overlay to the image at .pelmeria/currimage. loveClicked
 * updates loveChoice, and onCreate schedules LoveTimerTask every 200 ms with this activity.
 * onResume loads the bitmap. startPreview and saveClose each start a thread, LoveOverlayTask or
 * LoveSaveTask, that reads image or the shown bitmap along with loveChoice.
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

public class ActivityLove extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    /**
     * Set by every click and by each successful load in onResume. It is never cleared here.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * Read by both the preview and the save thread.
     */
    int loveChoice = 3;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        // Uses the values of image and loveChoice at the moment of the call.
        previewThread = new LoveOverlayTask(this, image, loveChoice);
        previewThread.start();
    }

    /**
     * Only love_1 changes the choice, to 1, and other views leave it at its default of 3. changed
     * is set on every click.
     */
    public void loveClicked(View v) {
        int id = v.getId();
        if (id == R.id.love_1) {
            loveChoice = 1;
        }
        changed = true;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love);

        imageView = (ImageView)findViewById(R.id.currentImage);

        timer = new Timer();
        // Created on the main thread, so it posts to the main looper. The Timer thread that runs
        // LoveTimerTask is separate.
        uiHandler = new Handler();
        refreshTask = new LoveTimerTask(this);
        // The first run happens without delay, then every 200 ms.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The 0, 0 arguments disable the animation. Failures are ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Re-read on each resume. A missing file leaves image and changed as they were, and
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
        dialog.setCancelable(false);
        // The back button cannot dismiss it. LoveSaveTask receives it.
        dialog.show();

        // The original is loaded from currimageorg on the calling thread.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The displayed drawable must be a BitmapDrawable. The last two numeric arguments are
        // fixed at zero.
        applyThread = new LoveSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, loveChoice, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
