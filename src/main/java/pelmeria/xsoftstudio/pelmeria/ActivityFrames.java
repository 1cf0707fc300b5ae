/*
 * Lets the user pick one of eleven decorative frames and shows each frame over a small copy of the
 * image as a button preview. It previews and saves the frame that is chosen. drawFrame composites
 * a frame drawable onto a fresh copy of a bitmap, and onResume loads the working image and then
 * builds all eleven previews from one 100×100 thumbnail. filterClicked stores the chosen number in
 * filter, and startFrames passes bitmap and filter to a FramesRenderTask thread. saveClose passes
 * the displayed bitmap, the decoded original and filter to a FramesSaveTask with a progress
 * dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class ActivityFrames extends android.support.v7.app.AppCompatActivity {

    /**
     * Frame number 1 to 11, starting at 7.
     */
    int filter = 7;
    ImageView imageView;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread framesThread;
    Thread saveThread;
    boolean changed = false;

    /**
     * Returns a new bitmap the size of source, with the chosen frame stretched over it. source
     * itself is not drawn on. Any frameNo outside 2..11 falls back to frame 1.
     */
    public Bitmap drawFrame(Bitmap source, int frameNo) {

        int w = source.getWidth();
        int h = source.getHeight();


        // The int buffer carries source's pixels into a new ARGB_8888 bitmap, whatever source's
        // own config or mutability.
        int[] read = new int[w * h];
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inMutable = true;
        source.getPixels(read, 0, w, 0, 0, w, h);

        Bitmap frameBitmap = null;
        if (frameNo == 2) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_2, opt);
        } else if (frameNo == 3) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_3, opt);
        } else if (frameNo == 4) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_4, opt);
        } else if (frameNo == 5) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_5, opt);
        } else if (frameNo == 6) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_6, opt);
        } else if (frameNo == 7) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_7, opt);
        } else if (frameNo == 8) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_8, opt);
        } else if (frameNo == 9) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_9, opt);
        } else if (frameNo == 10) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_10, opt);
        } else if (frameNo == 11) {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_11, opt);
        } else {
            frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_frame_1, opt);
        }

        // createBitmap with a config returns a mutable bitmap, which the Canvas below needs.
        Bitmap finalBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        finalBitmap.setPixels(read, 0, w, 0, 0, w, h);

        // Stretches the frame to exactly w×h with filtering off, so the frame's aspect ratio is
        // ignored and scaling is nearest-neighbour.
        Bitmap scaled = Bitmap.createScaledBitmap(frameBitmap, w, h, false);

        Canvas tempCanvas = new Canvas(finalBitmap);

        // A null Paint draws with default source-over blending, so transparent parts of the frame
        // let the picture show through.
        tempCanvas.drawBitmap(scaled, 0, 0, null);

        return finalBitmap;

    }

    public void cancelThis(View v) {
        finish();
    }

    public void filterClicked(View v) {
        //Determine filter to use
        int viewID = v.getId();

        // An unmatched id keeps the previous filter but still sets changed.
        if (viewID == R.id.filter_1) {
            filter = 1;
        } else if (viewID == R.id.filter_2) {
            filter = 2;
        } else if (viewID == R.id.filter_3) {
            filter = 3;
        } else if (viewID == R.id.filter_4) {
            filter = 4;
        } else if (viewID == R.id.filter_5) {
            filter = 5;
        } else if (viewID == R.id.filter_6) {
            filter = 6;
        } else if (viewID == R.id.filter_7) {
            filter = 7;
        } else if (viewID == R.id.filter_8) {
            filter = 8;
        } else if (viewID == R.id.filter_9) {
            filter = 9;
        } else if (viewID == R.id.filter_10) {
            filter = 10;
        } else if (viewID == R.id.filter_11) {
            filter = 11;
        }

        changed = true;

    }

    //The heart function start rendering
    public void startFrames() {
        saveHandler = new Handler();

        framesThread = new FramesRenderTask(this, bitmap, filter);
        framesThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        imageView = (ImageView) findViewById(R.id.currentImage);

        timer = new Timer();
        handler = new Handler();

        timerTask = new FramesTimerTask(this);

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

            // Fixed preview size; the thumbnail is squashed to 100×100 whatever the image's aspect
            // ratio.
            int H = 100;
            int W = 100;
            // If bitmap is still null because no file was ever found, this throws and the catch
            // leaves every preview unset; otherwise the latest loaded bitmap is used.
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, W, H, true);
            ImageView img = (ImageView) findViewById(R.id.frame_1);
            // Each preview decodes its frame resource again and builds its own bitmap, eleven
            // times per resume.
            img.setImageBitmap(drawFrame(thumbnail, 1));


            img = (ImageView) findViewById(R.id.frame_2);
            img.setImageBitmap(drawFrame(thumbnail, 2));

            img = (ImageView) findViewById(R.id.frame_3);
            img.setImageBitmap(drawFrame(thumbnail, 3));

            img = (ImageView) findViewById(R.id.frame_4);
            img.setImageBitmap(drawFrame(thumbnail, 4));

            img = (ImageView) findViewById(R.id.frame_5);
            img.setImageBitmap(drawFrame(thumbnail, 5));

            img = (ImageView) findViewById(R.id.frame_6);
            img.setImageBitmap(drawFrame(thumbnail, 6));

            img = (ImageView) findViewById(R.id.frame_7);
            img.setImageBitmap(drawFrame(thumbnail, 7));

            img = (ImageView) findViewById(R.id.frame_8);
            img.setImageBitmap(drawFrame(thumbnail, 8));

            img = (ImageView) findViewById(R.id.frame_9);
            img.setImageBitmap(drawFrame(thumbnail, 9));

            img = (ImageView) findViewById(R.id.frame_10);
            img.setImageBitmap(drawFrame(thumbnail, 10));

            img = (ImageView) findViewById(R.id.frame_11);
            img.setImageBitmap(drawFrame(thumbnail, 11));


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
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        // filter is the only setting, and the two values after it are constant zeros.
        saveThread = new FramesSaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, filter, 0, 0, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
