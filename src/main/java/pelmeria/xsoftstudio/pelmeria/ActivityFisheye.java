/*
 * Previews and saves a fisheye distortion of an image from external storage. applyFisheye is a
 * pure pixel mapping over a row-major int array. startFisheye shows a non-cancelable dialog and
 * starts a FisheyeRenderTask with bitmap and that dialog. saveClose does the same for a
 * FisheyeSaveTask, passing the displayed bitmap and the decoded original. The effect has no
 * settings, so all numeric task arguments are zero.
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

public class ActivityFisheye extends android.support.v7.app.AppCompatActivity {

    ImageView imageView;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread fisheyeThread;
    Thread saveThread;
    boolean changed = false;

    /**
     * Maps each output pixel back to a source pixel. read is row-major and must hold at least
     * width*height pixels.
     */
    public static int[] applyFisheye(int[] read, double width, double height ) {
        // All zeros at first, so pixels outside the unit circle come out as 0, which is a fully
        // transparent pixel.
        int[]write = new int[(int)(width*height)];
        for (int ydash = 0; ydash < height; ydash++){
            // Maps the row to -1..1, so ydash 0 gives -1 and the centre row gives 0.
            double yd = (ydash*2)/height-1;
            double yd2 = yd*yd;
            for (int xdash = 0; xdash < width; xdash++){

                double xd = (xdash*2)/width-1;
                double rd = Math.sqrt(xd*xd + yd2);

                // rd is never negative, so this only drops pixels outside the inscribed ellipse,
                // the corners.
                if (0 <= rd && rd <= 1){
                    // Pulls each radius inward while keeping the ends fixed: rd 0 stays 0 and rd 1
                    // stays 1, but rd 0.5 becomes (0.5 + 1 - 0.866)/2 ≈ 0.317, which enlarges the
                    // centre.
                    double rds = (rd+(1.0D - Math.sqrt(1.0D - rd*rd)))/2.0D;
                    if (rds <= 1){
                        // The direction from the centre is kept, and only the distance changes.
                        double angle = Math.atan2(yd,xd);
                        double xs = Math.cos(angle)*rds;
                        double ys = Math.sin(angle)*rds;
                        // Back to pixels: on a 100×100 image, output (75, 50) has xd 0.5 and rds ≈
                        // 0.317, so xsmall = (100 × 1.317)/2 → 65 and it copies source pixel (65,
                        // 50).
                        int xsmall = (int)((width*(xs+1))/2);
                        int ysmall = (int)((height*(ys+1))/2);
                        int read_pos = (int)(ysmall*width+xsmall);
                        int write_pos = (int)(ydash*width+xdash);
                        // Only the read index is checked; write_pos stays in range because xdash
                        // and ydash stay below width and height.
                        boolean a = read_pos >= 0;
                        boolean b = read_pos < width * height;
                        if (a & b)
                            write[write_pos] = read[read_pos] ;
                    }
                }
            }
        }
        return write;
    }

    public void cancelThis(View v) {
        finish();
    }

    //The heart function start fisheye rendering
    public void startFisheye() {
        //Show waiting dialog while rendering
                final ProgressDialog progDialog = new ProgressDialog(this);

                progDialog.setMessage(getString(R.string.working));
                progDialog.setCancelable(false);
                progDialog.show();
        saveHandler = new Handler();

        fisheyeThread = new FisheyeRenderTask(this, bitmap, 0, progDialog);
        fisheyeThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fisheye);

        imageView = (ImageView) findViewById(R.id.currentImage);


        timer = new Timer();
        handler = new Handler();

        //Prepare to render preview
        timerTask = new FisheyeTimerTask(this);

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

    public void saveClose(View v) {
        //Show progress dialog, then apply the effect to the original image
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage(getString(R.string.applyingchanges));
        progDialog.setCancelable(false);
        progDialog.show();

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        saveThread = new FisheyeSaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, 0, 0, 0, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
