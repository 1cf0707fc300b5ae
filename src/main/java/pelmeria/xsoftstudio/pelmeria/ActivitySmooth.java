/*
 * Smoothing screen with the same layout of steps as the other effect screens. onResume reloads the
 * working image from external storage into the preview. A SmoothSeekListener reacts to the seek
 * bar, and a SmoothUpdateTimer task is scheduled every 200 ms from onCreate until onDestroy.
 * applyFilter runs a SmoothFilterTask thread on the preview bitmap with the current strength.
 * saveClose shows a progress dialog and hands the shown bitmap, a second stored image and the
 * strength to a SmoothSaveTask thread.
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

public class ActivitySmooth extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Smoothing amount; starts at 0 and maps one to one onto the seek bar progress and the label
	 * text.
	 */
	int strength = 0;
	/**
	 * Set to true each time onResume loads "currimage"; never cleared within this class.
	 */
	boolean changed = false;
	TextView valueText;
	SeekBar seekBar;
	ImageView imageView;
	Bitmap previewBitmap;
	Thread filterThread;
	Thread saveThread;
	/**
	 * Recreated on the calling thread's looper before each filter or save thread starts.
	 */
	Handler workHandler;
	
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * Overwrites filterThread on every call, so only the most recently started filter thread is
	 * kept.
	 */
	public void applyFilter() {
		workHandler = new Handler();
		filterThread = new SmoothFilterTask (this, previewBitmap, strength);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smooth);
		imageView = (ImageView) findViewById(R.id.currentImage);
		seekBar = (SeekBar) findViewById(R.id.smoothsb);
		valueText = (TextView) findViewById(R.id.smoothvalue);
		// Failures while setting the initial progress and label are ignored so that setup
		// continues.
		try {
			seekBar.setProgress(strength);
			valueText.setText(Integer.toString(strength));
		} catch (Exception e) {}
        seekBar.setOnSeekBarChangeListener(new SmoothSeekListener(this));
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new SmoothUpdateTimer(ActivitySmooth.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Zero animation resources disable the activity transition when pausing.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // When the file is absent, the earlier previewBitmap and changed are left
	        // untouched.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivitySmooth.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		// Made non-cancelable so the dialog stays up until something else dismisses it.
		dialog.setCancelable(false);
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// Decoded from "currimageorg" in the same hidden folder; null results are passed on as
		// they are.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// The displayed image is read back from the ImageView's drawable and passed with the
		// second image, strength, two zeros and the dialog.
		saveThread = new SmoothSaveTask(ActivitySmooth.this,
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
