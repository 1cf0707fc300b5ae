/*
 * Previews and applies a brightness change chosen on a seek bar. onResume loads
 * .pelmeria/currimage from external storage into sourceBitmap and the image view and sets changed,
 * and onCreate starts a timer that hands this activity to a BrightnessTimerTask every 200 ms.
 * startProcessing runs a BrightnessFilterTask on sourceBitmap with the current brightness.
 * saveClose starts a SaveBrightnessTask with the shown bitmap, the bitmap decoded from
 * currimageorg, the brightness and a progress dialog.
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

public class ActivityBrightness extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Signed offset. The seek bar holds it shifted by 100, so 0 sits at progress 100 while the
	 * label shows the unshifted value.
	 */
	int brightness = 0;
	Bitmap sourceBitmap;
	ImageView imageView;
	SeekBar brightnessSeekBar;
	TextView valueText;
	boolean changed = false;
	
	Timer timer;
	Handler timerHandler;
	TimerTask timerTask;
	Handler processHandler;
	Thread processThread;
	Thread saveThread;
	
	public void saveClose(View v) {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.applyingchanges));
		progress.setCancelable(false);
		// The dialog is not cancelable, so it stays up until code dismisses it; it is passed to
		// the save task.
		progress.show();
		
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		processHandler = new Handler();
		saveThread = new SaveBrightnessTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), sourceBitmap, brightness, 0, 0, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new BrightnessFilterTask(this, sourceBitmap, brightness);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brightness);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		this.brightnessSeekBar = (SeekBar)findViewById(R.id.brightnesssb);
		this.valueText = (TextView)findViewById(R.id.brightnessvalue);
		
		try {
			this.brightnessSeekBar.setProgress(this.brightness+100);
			this.valueText.setText(Integer.toString(this.brightness));
		}
		catch (Exception e) { }
		
		this.brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
		
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new BrightnessTimerTask(this);
		this.timer.schedule(this.timerTask, 0, 200);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		try {
			overridePendingTransition(0, 0);
		}
		catch (Exception e) { }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// A missing file leaves sourceBitmap and the image as they were and does not set
			// changed.
			File sourceFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
			if (sourceFile.exists()){
				this.sourceBitmap = BitmapFactory.decodeFile(sourceFile.getAbsolutePath());
				this.imageView.setImageBitmap(this.sourceBitmap);
				this.changed = true;
			}
		}
		catch (Exception e) { }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms refresh that onCreate started.
		timer.cancel();
	}
}
