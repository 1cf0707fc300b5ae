/*
 * Snow-effect screen: the working image from external storage is shown on resume, and a seek bar
 * sets the strength through a SnowSeekListener. A SnowPollTask runs every 200 ms on a Timer from
 * onCreate until onDestroy. applyFilter starts a SnowEffectTask thread with the preview and
 * strength. saveClose starts a SnowSaveTask thread with the shown bitmap, a second stored image
 * and the strength, while a non-cancelable progress dialog is displayed.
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

public class ActivitySnow extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Starts at 1, not 0, so the seek bar and label disagree by one: at start the progress is 0
	 * while the label reads 1.
	 */
	int strength = 1;
	/**
	 * Turned on by onResume whenever the current image file exists and is decoded; not reset here.
	 */
	boolean changed = false;
	TextView valueText;
	SeekBar seekBar;
	ImageView imageView;
	Bitmap previewBitmap;
	/**
	 * Holds only the latest SnowEffectTask; starting another replaces the reference.
	 */
	Thread filterThread;
	Thread saveThread;
	Handler workHandler;
	
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * The new Handler is bound to the looper of the thread that calls this method.
	 */
	public void applyFilter() {
		workHandler = new Handler();
		filterThread = new SnowEffectTask (this, previewBitmap, strength);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_snow);
		imageView = (ImageView) findViewById(R.id.currentImage);
		seekBar = (SeekBar) findViewById(R.id.snowsb);
		valueText = (TextView) findViewById(R.id.snowvalue);
		// If setting the progress or label throws, the exception is dropped and the listener and
		// timer are still set up.
		try {
			// the seek bar starts at 0 while the strength starts at 1
			seekBar.setProgress(strength-1);
			valueText.setText(Integer.toString(strength));
		} catch (Exception e) {}
        seekBar.setOnSeekBarChangeListener(new SnowSeekListener(this));
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new SnowPollTask(ActivitySnow.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Both animation ids are 0, which suppresses the transition animation when leaving
		    // this screen.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // If the file does not exist, the previous previewBitmap and changed are kept.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivitySnow.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		// Non-cancelable, so the user cannot dismiss it while the save thread runs.
		dialog.setCancelable(false);
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// The second image comes from "currimageorg" next to "currimage"; decodeFile returns null
		// when it cannot read it.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// Passes the shown bitmap, the second image, the current strength, two zeros and the
		// dialog.
		saveThread = new SnowSaveTask (ActivitySnow.this,
				((BitmapDrawable) imageView.getDrawable()).getBitmap(),
				origBitmap,
				strength,
				0,
				0, dialog);
		saveThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms refresh that onCreate started.
		timer.cancel();
	}
}
