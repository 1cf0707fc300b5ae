/*
 * Drives a reflection preview with three settings: a style from 1 to 3, a percent from the seek
 * bar, and a stretch flag from a check box. Each handler sets its field and raises changed.
 * onResume loads currimage into image and the preview, and startProcessing runs
 * ReflectionEffectTask on image with the current settings. A Timer started in onCreate runs
 * ReflectionTimerTask every 200 ms. saveClose decodes currimageorg and starts ReflectionSaveTask
 * on it and on the shown bitmap, behind a progress dialog that cannot be cancelled.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

/**
 * Preview screen for the reflection effect. It holds style, percent and stretch, and hands them to
 * ReflectionSaveTask on save.
 */
public class ActivityReflection extends android.support.v7.app.AppCompatActivity {


    /**
     * Finishes without starting ReflectionSaveTask.
     */
    public void cancelThis(View v)
    {
        this.finish();
    }
    Bitmap image;
    ImageView imageView;
    boolean changed=false;
    /**
     * reflectionClicked sets this to 1, 2 or 3 for the ids first, second and third.
     */
    int style=1;
    /**
     * The seek bar stores percent - 20, so the default 80 appears as progress 60.
     */
    int percent=80;
    /**
     * stretchClicked sets this to 1 while the box is checked and to 0 otherwise.
     */
    int stretch=0;

    /**
     * The Handler binds to the calling thread's Looper, so call this from a thread that has one.
     * Each call replaces processThread.
     */
    public void startProcessing()
    {
        workHandler=new Handler();
        processThread=new ReflectionEffectTask(this,image,style,percent,stretch);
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
        setContentView(R.layout.activity_reflection);
        imageView=(ImageView)findViewById(R.id.currentImage);
        seekBar=(SeekBar)findViewById(R.id.reflectionsb);
        valueView=(TextView)findViewById(R.id.reflectionvalue);
        try
        {
            seekBar.setProgress(percent-20);
            valueView.setText(Integer.toString(percent));
        }
        catch(Exception e)
        {

        }
        // Attached after setProgress(percent-20), so the starting value of 60 is not delivered to
        // ReflectionSeekListener.
        seekBar.setOnSeekBarChangeListener(new ReflectionSeekListener(this));
        timer=new Timer();
        timerHandler=new Handler();
        timerTask=new ReflectionTimerTask(this);
        // Runs at once and then every 200 ms on the Timer thread until onDestroy cancels it.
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
            String fileName="currimage";
            File inFile=new File(filePath,fileName);
            // If currimage is missing, image stays null and changed stays false.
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

    public void reflectionClicked(View v)
    {
        int i=v.getId();
        // A click from any other id leaves style unchanged but still raises changed.
        if(i==R.id.first)
            style=1;
        else if(i==R.id.second)
            style=2;
        else if(i==R.id.third)
            style=3;
        changed=true;
    }

    /**
     * Reads the box state after the click instead of flipping stretch, so stretch always matches
     * what the box shows.
     */
    public void stretchClicked(View v)
    {
        // The handler has to be wired to a CheckBox, because any other view makes this cast throw.
        CheckBox checkBox = (CheckBox) v;
        if(checkBox.isChecked())
            stretch=1;
        else
            stretch=0;
        changed=true;
    }


    public void saveClose(View v)
    {
        ProgressDialog progressDialog;
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.applyingchanges));
        progressDialog.setCancelable(false);
        progressDialog.show();
        File sd=Environment.getExternalStorageDirectory();
        String filePath=(sd.toString()+"/.pelmeria/");
        String fileName="currimageorg";
        File inFile=new File(filePath,fileName);
        // A missing or undecodable currimageorg gives null here, which is passed to the save task
        // as is.
        Bitmap imageSource=BitmapFactory.decodeFile(inFile.getAbsolutePath());
        workHandler=new Handler();
        // The three settings go to the task in this order: style, percent, stretch.
        saveThread=new ReflectionSaveTask(this,((BitmapDrawable)imageView.getDrawable()).getBitmap(),imageSource,style,percent,stretch,progressDialog);
        saveThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
