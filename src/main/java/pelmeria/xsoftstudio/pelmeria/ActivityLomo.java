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
 * Lomo screen. The preview also receives the vignette radii derived from the loaded image.
 */
public class ActivityLomo extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    SeekBar levelBar;
    TextView valueText;
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    int level = 50;
    int radiusX = 0;
    int radiusY = 0;

    public void cancelThis(View v) {
        finish();
    }

    /**
     * Must be called on a Looper thread, because Handler() binds to the caller's Looper.
     */
    public void startPreview() {
        previewHandler = new Handler();
        previewThread = new LomoVignetteTask(this, image, level, radiusX, radiusY);
        previewThread.start();
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lomo);

        imageView = (ImageView)findViewById(R.id.currentImage);
        levelBar = (SeekBar)findViewById(R.id.lomosb);
        valueText = (TextView)findViewById(R.id.lomovalue);

        try {
            // The bar maps one-to-one to the level, so the default 50 sits at progress 50.
            levelBar.setProgress(level);
            valueText.setText(Integer.toString(level));
        } catch (Exception e) {}


        levelBar.setOnSeekBarChangeListener(new LomoSeekBarListener(this));

        timer = new Timer();
        uiHandler = new Handler();
        refreshTask = new LomoTimerTask(this);
        // Runs now and then every 200 ms on the Timer thread. uiHandler, made here, posts to the
        // main thread.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            File f = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/.pelmeria/currimage");
            if (f.exists()) {
                image = BitmapFactory.decodeFile(f.getAbsolutePath());
                imageView.setImageBitmap(image);
                // Integer math with the multiply done first: a width of 2828 gives 2000, and 1000
                // gives 707. An int overflows above a width of 2,147,483. If decoding returns
                // null, this throws and the catch skips setting changed.
                radiusX = image.getWidth() * 1000 / 1414;
                radiusY = image.getHeight() * 1000 / 1414;
                changed = true;
            }
        } catch (Exception e) {}
    }

    public void saveClose(View v) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.applyingchanges));
        dialog.setCancelable(false);
        dialog.show();

        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // Save passes 0, 0 instead of the vignette radii. The view must hold a BitmapDrawable.
        applyThread = new LomoSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, level, 0, 0, dialog);
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
