/*
 * Shows an image from external storage, previews a fire effect on it and saves the result.
 * onResume loads bitmap, and startFire passes bitmap and mode to a FireOverlayTask thread.
 * saveClose passes the displayed bitmap, the decoded original copy, mode and a progress dialog to
 * a FireSaveTask thread. changed is raised when the button is pressed or a new image is loaded.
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

public class ActivityFire extends android.support.v7.app.AppCompatActivity {

    /**
     * Starts at 3, and the only assignment here sets it to 1, so once that button is pressed it
     * stays 1 while the screen is open.
     */
    int mode = 3;
    ImageView imageView;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread fireThread;
    Thread saveThread;
    boolean changed = false;


    public void cancelThis(View v) {
        finish();
    }

    /**
     * Any other view leaves mode as it is but still marks the settings changed.
     */
    public void fireClicked(View v) {
        int viewID = v.getId();
        if (viewID == R.id.fire_1) {
            mode = 1;
        }

        changed = true;

    }

    public void startFire() {
        // Handler() ties to the calling thread's looper, so this must be called on the UI thread.
        saveHandler = new Handler();

        fireThread = new FireOverlayTask(this, bitmap, mode);
        fireThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);

        imageView = (ImageView) findViewById(R.id.currentImage);


        timer = new Timer();
        handler = new Handler();

        timerTask = new FireTimerTask(this);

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
            // If the file is absent, bitmap stays as it was, which is null on the first resume.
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
        // Null if currimageorg is missing or cannot be decoded.
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        saveThread = new FireSaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, mode, 0, 0, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
