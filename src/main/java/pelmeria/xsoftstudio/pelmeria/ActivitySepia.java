/*
 * Shows a sepia preview with one level setting and saves the result. onResume decodes currimage
 * from .pelmeria on external storage into image and the preview, and startProcessing runs
 * SepiaTask on image and level in a new thread. onCreate schedules SepiaRefreshTimerTask every 200
 * ms, and onDestroy cancels it. saveClose decodes currimageorg and starts SepiaSaveTask on it and
 * on the shown bitmap, behind a progress dialog that cannot be cancelled.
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

public class ActivitySepia extends android.support.v7.app.AppCompatActivity {


    /**
     * Finishes without starting SepiaSaveTask.
     */
    public void cancelThis(View v)
    {
        this.finish();
    }
    Bitmap image;
    ImageView imageView;
    boolean changed=false;
    /**
     * onCreate places the seek bar at level + 100, so the default 40 shows as progress 140.
     */
    int level=40;

    /**
     * The Handler binds to the Looper of the calling thread, so call this where one exists. Each
     * call replaces workHandler and processThread.
     */
    public void startProcessing()
    {
        workHandler=new Handler();
        processThread=new SepiaTask(this,image,level);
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
        setContentView(R.layout.activity_sepia);
        imageView=(ImageView)findViewById(R.id.currentImage);
        seekBar=(SeekBar)findViewById(R.id.sepiasb);
        valueView=(TextView)findViewById(R.id.sepiavalue);
        try
        {
            seekBar.setProgress(level+100);
            valueView.setText(Integer.toString(level));
        }
        catch(Exception e)
        {

        }
        // Attached after setProgress(140), so the starting value does not reach
        // SepiaSeekBarListener.
        seekBar.setOnSeekBarChangeListener(new SepiaSeekBarListener(this));
        timer=new Timer();
        timerHandler=new Handler();
        timerTask=new SepiaRefreshTimerTask(this);
        // Runs first with no delay, then every 200 ms on the Timer's own thread.
        timer.schedule(timerTask, 0, 200);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // Zero ids turn off the transition animation.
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
        // decodeFile gives null for a missing or undecodable currimageorg, and the task receives
        // that null.
        Bitmap imageSource=BitmapFactory.decodeFile(inFile.getAbsolutePath());
        workHandler=new Handler();
        // The arguments are the shown bitmap, the decoded original, level and two zeros, in that
        // order.
        saveThread=new SepiaSaveTask(this,((BitmapDrawable)imageView.getDrawable()).getBitmap(),imageSource,level,0,0,progressDialog);
        saveThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
