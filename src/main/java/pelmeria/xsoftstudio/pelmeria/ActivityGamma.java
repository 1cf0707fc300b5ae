/*
 * Applies a gamma level to the image saved at .pelmeria/currimage on external storage. onCreate
 * wires the seek bar to a GammaSeekListener and schedules a GammaRefreshTimer, and each of these
 * is given this activity. onResume loads the image. startPreview runs a GammaFilterTask on image
 * and level, and saveClose runs a GammaSaveTask on the shown bitmap, the stored original and
 * level. The fields are the state those helpers share with the screen.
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

public class ActivityGamma extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    SeekBar levelBar;
    TextView valueText;
    /**
     * Set to true each time onResume loads the file and never cleared in this class.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * The value shown in the text is the level itself, while the seek bar holds it one lower.
     */
    int level = 10;

    public void cancelThis(View v) {
        finish();
    }

    public void startPreview() {
        previewHandler = new Handler();
        previewThread = new GammaFilterTask(this, image, level);
        previewThread.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamma);

        imageView = (ImageView)findViewById(R.id.currentImage);
        levelBar = (SeekBar)findViewById(R.id.gammasb);
        valueText = (TextView)findViewById(R.id.gammavalue);

        try {
            // The default level of 10 sets progress 9 while the text reads 10. A failure in either
            // call is swallowed.
            levelBar.setProgress(level - 1);
            valueText.setText(Integer.toString(level));
        } catch (Exception e) {}


        levelBar.setOnSeekBarChangeListener(new GammaSeekListener(this));

        timer = new Timer();
        uiHandler = new Handler();
        refreshTask = new GammaRefreshTimer(this);
        // The task first runs at once and then every 200 ms on the Timer's own thread, not the
        // main thread. uiHandler, created just above in onCreate, is bound to the main looper.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Passing 0, 0 suppresses the transition animation. Any exception is ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The image is reloaded on every resume. If the file is absent, image and changed
            // keep their earlier values. Any exception is dropped.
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
        // The dialog cannot be dismissed with back. It is passed to the save task below.
        dialog.setCancelable(false);
        dialog.show();

        // Decoded on the calling thread before the task starts, so a large file delays the click
        // handler.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // The cast requires the view to hold a BitmapDrawable. The task gets both the displayed
        // bitmap and the original.
        applyThread = new GammaSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, level, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
