/*
 * Lets the user choose one of four fade modes and an amount, previews the effect on an image kept
 * under external storage, and saves it. onResume decodes the working image into bitmap and shows
 * it, and startFade hands bitmap, fadeMode and amount to a Fade2FilterTask thread. saveClose
 * instead decodes a second file, currimageorg, and gives it, the displayed bitmap, the same
 * settings and a progress dialog to a Fade2SaveTask thread. Every task and listener receives this
 * activity, and the fields are package-private, so those classes can read and write them.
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
 * Screen for the second fade effect. A Timer runs Fade2TimerTask every 200 ms.
 * changed is set whenever the mode or the loaded image changes.
 */
public class ActivityFade2 extends android.support.v7.app.AppCompatActivity {

    /**
     * Ranges over 1 to 4, one value per mode button, and stays 1 until a button is pressed.
     */
    int fadeMode = 1;
    /**
     * Starts at 50, and onCreate copies it onto the SeekBar and its label.
     */
    int amount = 50;
    ImageView imageView;
    SeekBar seekBar;
    TextView valueText;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread fadeThread;
    Thread saveThread;
    boolean changed = false;


    public void cancelThis(View v) {
        finish();
    }

    /**
     * A view whose id matches none of the four buttons leaves fadeMode unchanged, yet changed is
     * still set below.
     */
    public void fade2Clicked(View v) {
        //Setting fade mode
        switch (v.getId()) {
            case R.id.first: {
                fadeMode = 1;
                break;
            }
            case R.id.second: {
                fadeMode = 2;
                break;
            }
            case R.id.third: {
                fadeMode = 3;
                break;
            }
            case R.id.fourth: {
                fadeMode = 4;
                break;
            }
        }

        changed = true;

    }

    //The heart function start fade rendering
    public void startFade() {
        // Handler() binds to the looper of the calling thread, so this must run on the UI thread;
        // each call replaces the previous handler.
        saveHandler = new Handler();

        // bitmap is still null here if onResume found no image file.
        fadeThread = new Fade2FilterTask(this, bitmap, fadeMode, amount, 0);
        fadeThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fade2);

        imageView = (ImageView) findViewById(R.id.currentImage);
        seekBar = (SeekBar) findViewById(R.id.fade2sb);
        valueText = (TextView) findViewById(R.id.fade2value);


        try {
            //Setting default SeekBar/text
            seekBar.setProgress(amount);
            valueText.setText(Integer.toString(amount));
        } catch (Exception e) {
            //Fail silently, lol
        }

        // Attached after setProgress, so the default 50 is not reported to the listener.
        seekBar.setOnSeekBarChangeListener(new Fade2SeekListener(this));


        timer = new Timer();
        handler = new Handler();

        timerTask = new Fade2TimerTask(this);

        // A zero delay lets the first run happen before onResume has loaded bitmap.
        timer.schedule(timerTask, 0, 200);


    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            overridePendingTransition(0, 0);

        } catch (Exception e) {
            //Fail silently, lol
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reread on every resume; if the file is missing, bitmap and the view keep whatever
            // they held before, which is null on the first resume.
            File imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
                changed = true;

            }

        } catch (Exception e) {
            //fail silently
        }


    }

    public void saveClose(View v) {
        //Show progress dialog, then apply the effect to the original image
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage(getString(R.string.applyingchanges));
        progDialog.setCancelable(false);
        progDialog.show();

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
        // decodeFile returns null when the file is missing or unreadable, and that null is passed
        // to the save task unchanged.
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        saveThread = new Fade2SaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, fadeMode, amount, 0, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
