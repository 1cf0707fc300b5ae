/*
 * Lets the user pick one of eight overlay filters for the image at .pelmeria/currimage. onResume
 * loads the image and fills eight thumbnails, each the scaled image with one overlay drawn over it
 * by makeFilterThumbnail. filterClicked stores the pick in filterChoice. startPreview runs
 * OthersOverlayTask on image and filterChoice, and saveClose runs OthersSaveTask on the displayed
 * bitmap, the original and filterChoice. OthersTimerTask is scheduled every 200 ms with this
 * activity.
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

public class ActivityOthers extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    /**
     * Set by every filter click and by a successful load, and never cleared here.
     */
    boolean changed = false;
    Bitmap image;

    Timer timer;
    TimerTask refreshTask;

    Handler previewHandler;
    Thread previewThread, applyThread;

    Handler uiHandler;

    /**
     * Defaults to 2 and holds a value from 1 to 8 after any recognized click.
     */
    int filterChoice = 2;

    /**
     * Returns a new bitmap the size of in, with the overlay for id stretched over it. The input is
     * only read.
     */
    public Bitmap makeFilterThumbnail(Bitmap in, int id) {
        int w = in.getWidth();
        int h = in.getHeight();
        // One int per pixel, for example 10,000 entries for a 100 by 100 thumbnail. A very large
        // input could overflow the product.
        int[] pixels = new int[w*h];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoded drawables are requested as mutable.
        options.inMutable = true;

        // Copies in row by row with a stride of w, so the result starts as an exact copy.
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap filter;

        // Ids 2 to 8 pick their own drawable. Id 1 and any other value fall through to
        // preview_others_1.
        if ( id == 2 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_2, options);
        } else
        if ( id == 3 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_3, options);
        } else
        if ( id == 4 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_4, options);
        } else
        if ( id == 5 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_5, options);
        } else
        if ( id == 6 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_6, options);
        } else
        if ( id == 7 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_7, options);
        } else
        if ( id == 8 ) {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_8, options);
        } else {
            filter = BitmapFactory.decodeResource(this.getResources(),R.drawable.preview_others_1, options);
        }

        // A fresh ARGB_8888 bitmap gives the canvas below a mutable target whatever the config of
        // in.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);

        // Stretched to exactly w by h without filtering, so the overlay's aspect ratio is not
        // preserved.
        filter = Bitmap.createScaledBitmap(filter, w, h, false);
        Canvas c = new Canvas(result);
        // Drawn with a null paint at the origin, so the overlay's alpha decides how much of the
        // copy shows through.
        c.drawBitmap(filter, 0, 0, null);
        return result;
    }

    public void cancelThis(View v) {
        finish();
    }

    /**
     * Maps filter_1 to filter_8 to choices 1 to 8; any other view leaves the choice unchanged.
     * changed is set on every click.
     */
    public void filterClicked(View v) {
        int id = v.getId();
        if (id == R.id.filter_1) {
            filterChoice = 1;
        } else if (id == R.id.filter_2) {
            // Each branch matches one view id. Views outside filter_1 to filter_8 keep the
            // previous choice.
            filterChoice = 2;
        } else if (id == R.id.filter_3) {
            filterChoice = 3;
        } else if (id == R.id.filter_4) {
            filterChoice = 4;
        } else if (id == R.id.filter_5) {
            filterChoice = 5;
        } else if (id == R.id.filter_6) {
            filterChoice = 6;
        } else if (id == R.id.filter_7) {
            filterChoice = 7;
        } else if (id == R.id.filter_8) {
            filterChoice = 8;
        }
        changed = true;
    }

    public void startPreview() {
        previewHandler = new Handler();
        // Reads image and filterChoice when called, so only later previews see a new choice.
        previewThread = new OthersOverlayTask(this, image, filterChoice);
        previewThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);

        imageView = (ImageView)findViewById(R.id.currentImage);

        timer = new Timer();
        // Created on the main thread in onCreate, so it is bound to the main looper. The Timer
        // task runs on another thread.
        uiHandler = new Handler();
        refreshTask = new OthersTimerTask(this);
        // The first run is immediate, then the task repeats every 200 ms.
        timer.schedule(refreshTask, 0, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // 0, 0 turns off the transition. An exception is ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Re-read on each resume. If the file is absent, the thumbnails below are built from
            // the previously loaded image.
            File f = new File(Environment.getExternalStorageDirectory()
                    .toString() + "/.pelmeria/currimage");
            if (f.exists()) {
                image = BitmapFactory.decodeFile(f.getAbsolutePath());
                imageView.setImageBitmap(image);
                changed = true;
            }

            // Squashed to 100 by 100 with filtering, whatever the aspect ratio. If image is still
            // null, this throws, and the catch skips all eight thumbnails.
            Bitmap thumb = Bitmap.createScaledBitmap(image, 100, 100, true);

            ((ImageView)findViewById(R.id.others_1)).setImageBitmap(makeFilterThumbnail(thumb, 1));
            ((ImageView)findViewById(R.id.others_2)).setImageBitmap(makeFilterThumbnail(thumb, 2));
            ((ImageView)findViewById(R.id.others_3)).setImageBitmap(makeFilterThumbnail(thumb, 3));
            ((ImageView)findViewById(R.id.others_4)).setImageBitmap(makeFilterThumbnail(thumb, 4));
            ((ImageView)findViewById(R.id.others_5)).setImageBitmap(makeFilterThumbnail(thumb, 5));
            ((ImageView)findViewById(R.id.others_6)).setImageBitmap(makeFilterThumbnail(thumb, 6));
            ((ImageView)findViewById(R.id.others_7)).setImageBitmap(makeFilterThumbnail(thumb, 7));
            ((ImageView)findViewById(R.id.others_8)).setImageBitmap(makeFilterThumbnail(thumb, 8));
        } catch (Exception e) {}
    }

    public void saveClose(View v) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.applyingchanges));
        dialog.setCancelable(false);
        // Cannot be dismissed with back. It is passed to OthersSaveTask.
        dialog.show();

        // The untouched original is decoded from currimageorg on the calling thread.
        Bitmap original = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());

        previewHandler = new Handler();
        // Requires a BitmapDrawable in the view. The trailing 0, 0 are fixed.
        applyThread = new OthersSaveTask( this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), original, filterChoice, 0, 0, dialog );
        applyThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
