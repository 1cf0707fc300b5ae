/*
 * Colour-temperature screen: on resume the working image is read from external storage into the
 * preview. A seek bar, offset so that negative values are possible, sets the strength through a
 * TemperatureSeekListener. A TemperaturePollTask is scheduled every 200 ms from onCreate until
 * onDestroy. applyFilter starts a TemperatureEffectTask thread on the preview with the strength,
 * and saveClose starts a TemperatureSaveTask thread with the shown bitmap, a second stored image
 * and the strength behind a progress dialog.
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

public class ActivityTemperature extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Signed amount; 0 is the neutral starting point shown on the label.
	 */
	int strength = 0;
	/**
	 * Set by onResume when the current image is found and loaded; not reset by this class.
	 */
	boolean changed = false;
	TextView valueText;
	SeekBar seekBar;
	ImageView imageView;
	Bitmap previewBitmap;
	Thread filterThread;
	Thread saveThread;
	Handler workHandler;
	
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * Replaces workHandler and filterThread each time; the Handler attaches to the caller's
	 * looper.
	 */
	public void applyFilter() {
		workHandler = new Handler();
		filterThread = new TemperatureEffectTask (this, previewBitmap, strength);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_temperature);
		imageView = (ImageView) findViewById(R.id.currentImage);
		seekBar = (SeekBar) findViewById(R.id.tempsb);
		valueText = (TextView) findViewById(R.id.tempvalue);
		// With strength 0 the progress becomes 100; a strength of -30 would map to progress 70 and
		// 40 to progress 140.
		try {
			// the seek bar is offset by 100 so that negative values can be chosen
			seekBar.setProgress(strength+100);
			// The label shows the signed strength, not the raw progress.
			valueText.setText(Integer.toString(strength));
		} catch (Exception e) {}

        seekBar.setOnSeekBarChangeListener(new TemperatureSeekListener(this));
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new TemperaturePollTask(ActivityTemperature.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Passing 0 and 0 disables the pause transition animation.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // If the file is absent, the previous previewBitmap and changed stay as they were.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivityTemperature.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		// Kept non-cancelable so it cannot be dismissed by the user during the save.
		dialog.setCancelable(false);
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// Second image from "currimageorg"; decodeFile gives null when it cannot be read.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// Gets the bitmap from the ImageView, the second image, the signed strength, two zeros and
		// the dialog.
		saveThread = new TemperatureSaveTask(ActivityTemperature.this,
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
