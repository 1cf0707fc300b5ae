/*
 * Shows a preview of an effect on the working image and writes the result back on save, using one
 * level setting. onResume decodes currimage from the .pelmeria folder on external storage into
 * image and the preview. startProcessing passes image and level to a QuantizeTask thread.
 * saveClose decodes currimageorg and gives it, together with the bitmap now shown, to a
 * QuantizeSaveTask thread while a progress dialog that cannot be cancelled is shown. onCreate
 * starts a Timer that runs QuantizeTimerTask every 200 ms until onDestroy cancels it.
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

public class ActivityQuantize extends android.support.v7.app.AppCompatActivity {


    /**
     * Finishes without starting QuantizeSaveTask, so the shown bitmap is handed on only through
     * saveClose.
     */
    public void cancelThis(View v)
    {
        this.finish();
    }
    Bitmap image;
    ImageView imageView;
    boolean changed=false;
    /**
     * onCreate puts the seek bar at level minus one, so the default 64 appears as progress 63.
     */
    int level=64;

    /**
     * new Handler() binds to the Looper of the calling thread, so this must run on a thread that
     * has one, such as the main thread. Each call replaces workHandler and processThread.
     */
    public void startProcessing()
    {
        workHandler=new Handler();
        processThread=new QuantizeTask(this,image,level);
        processThread.start();
    }

    Timer timer;
    Thread processThread;
    Handler timerHandler;
    Handler workHandler;
    TimerTask timerTask;
    Thread saveThread;
    SeekBar seekBar;
    TextView valueView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantize);
        imageView=(ImageView)findViewById(R.id.currentImage);
        seekBar=(SeekBar)findViewById(R.id.quantizesb);

        valueView=(TextView)findViewById(R.id.quantizevalue);
        try
        {
            seekBar.setProgress(level-1);
            valueView.setText(Integer.toString(level));
        }
        catch(Exception e)
        {

        }
        // The listener is attached after the initial setProgress, so that first value does not
        // reach QuantizeSeekListener.
        seekBar.setOnSeekBarChangeListener(new QuantizeSeekListener(this));
        timer=new Timer();
        timerHandler=new Handler();
        timerTask=new QuantizeTimerTask(this);
        // The first run is immediate and later runs follow every 200 ms on the Timer's own thread.
        // timerHandler is created just before, on the main thread.
        timer.schedule(timerTask, 0, 200);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            overridePendingTransition(0,0);
        }
        catch(Exception e)
        {

        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            File sd=Environment.getExternalStorageDirectory();
            String filePath=(sd.toString()+"/.pelmeria/");
            File inFile=new File(filePath,"currimage");
            // If currimage is missing, image stays null and changed stays false. Every resume
            // decodes the file again.
            if(inFile.exists())
            {
                image=BitmapFactory.decodeFile(inFile.getAbsolutePath());
                imageView.setImageBitmap(image);
                changed=true;
            }
        }
        catch(Exception e)
        {

        }
    }

    public void saveClose(View v)
    {
        final ProgressDialog progressDialog;
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.applyingchanges));
        progressDialog.setCancelable(false);
        progressDialog.show();
        File sd=Environment.getExternalStorageDirectory();
        String filePath=(sd.toString()+"/.pelmeria/");
        File inFile=new File(filePath,"currimageorg");
        // decodeFile returns null when the file is missing or cannot be decoded, and that null is
        // passed on unchanged.
        Bitmap imageSource=BitmapFactory.decodeFile(inFile.getAbsolutePath());
        workHandler=new Handler();
        // The save task receives the bitmap currently in imageView as well as the decoded
        // original, then level and two zero arguments.
        saveThread=new QuantizeSaveTask(this,((BitmapDrawable)imageView.getDrawable()).getBitmap(),imageSource,level,0,0,progressDialog);
        saveThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
