/*
 * Lets the user rotate an image from external storage in 90-degree steps and flip it either way,
 * with a preview and a save. The four button handlers only update rotation, flipVertical and
 * flipHorizontal and set changed. startFlipRotate passes bitmap and these three values to a
 * FlipRotateRenderTask thread. saveClose passes the displayed bitmap, the decoded original and the
 * same values to a FlipRotateSaveTask with a progress dialog.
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

public class ActivityFlipRotate extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread flipThread;
    Thread saveThread;
    boolean changed = false;
    /**
     * Always one of 0, 90, 180 or 270; both rotate handlers keep it so.
     */
    int rotation = 0;
    /**
     * The two flip flags hold 0 or 1, and each flip handler toggles one of them.
     */
    int flipHorizontal = 0;
    int flipVertical = 0;


    public void cancelThis(View v) {
        finish();
    }

    /**
     * Toggles the vertical flag, so pressing twice returns it to its starting value.
     */
    public void flip1Clicked(View v) {
        if (flipVertical == 1) {
            flipVertical = 0;
        } else {
            flipVertical = 1;
        }

        changed = true;

    }

    /**
     * Same toggle, for the horizontal flag.
     */
    public void flip2Clicked(View v) {
        if (flipHorizontal == 1) {
            flipHorizontal = 0;
        } else {
            flipHorizontal = 1;
        }

        changed = true;

    }


    //The heart function start rendering
    public void startFlipRotate() {
        saveHandler = new Handler();

        // The render task gets rotation before the vertical and then the horizontal flag, and the
        // save task below takes them in the same order.
        flipThread = new FlipRotateRenderTask(this, bitmap, rotation, flipVertical, flipHorizontal);
        flipThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fliprotate);

        imageView = (ImageView) findViewById(R.id.currentImage);


        timer = new Timer();
        handler = new Handler();

        timerTask = new FlipRotateTimerTask(this);

        // With zero delay the first run can come before onResume has set bitmap.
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


    public void rotate1Clicked(View v) {
        // Wraps at 360, so 270 + 90 gives 0.
        rotation = rotation + 90;
        if (rotation >= 360) {
            rotation = 0;
        }

        changed = true;

    }

    public void rotate2Clicked(View v) {
        // Wraps below zero, so 0 - 90 gives -90 and then 360 + -90 = 270.
        rotation = rotation - 90;
        if (rotation < 0) {
            rotation = 360 + rotation;
        }

        changed = true;

    }

    public void saveClose(View v) {
        //Show progress dialog, then apply the effect to the original image
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage(getString(R.string.applyingchanges));
        progDialog.setCancelable(false);
        progDialog.show();

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        saveThread = new FlipRotateSaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, rotation, flipVertical, flipHorizontal, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
