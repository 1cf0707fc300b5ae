/*
 * Previews and applies a color tint built from three signed red, green and blue offsets, each on
 * its own seek bar. onResume loads .pelmeria/currimage from external storage into sourceBitmap and
 * the image view, and onCreate starts a timer that hands this activity to a ColorizeTimerTask
 * every 200 ms. startProcessing runs a ColorizeFilterTask on sourceBitmap with the three offsets.
 * saveClose starts a ColorizeSaveTask with the shown bitmap, the bitmap decoded from currimageorg,
 * the offsets and a progress dialog.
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

public class ActivityColorize extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * All three offsets start at 0 and are stored unshifted; the seek bars hold each one plus 100.
	 */
	int red = 0;
	int green = 0;
	int blue = 0;
	Bitmap sourceBitmap;
	ImageView imageView;
	SeekBar redSeekBar;
	SeekBar greenSeekBar;
	SeekBar blueSeekBar;
	TextView redText;
	TextView greenText;
	TextView blueText;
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
		progress.show();
		
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		processHandler = new Handler();
		saveThread = new ColorizeSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), sourceBitmap, this.red, this.green, this.blue, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new ColorizeFilterTask(this, sourceBitmap, this.red, this.green, this.blue);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colorize);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		this.redSeekBar = (SeekBar)findViewById(R.id.colorizesb1);
		this.redText = (TextView)findViewById(R.id.colorizevalue1);
		this.greenSeekBar = (SeekBar)findViewById(R.id.colorizesb2);
		this.greenText = (TextView)findViewById(R.id.colorizevalue2);
		this.blueSeekBar = (SeekBar)findViewById(R.id.colorizesb3);
		this.blueText = (TextView)findViewById(R.id.colorizevalue3);
		
		try {
			// Each bar is set to its offset plus 100, so 0 shows at progress 100 while its label
			// reads 0. A throw here skips the remaining bars and labels.
			this.redSeekBar.setProgress(this.red+100);
			this.redText.setText(Integer.toString(this.red));
			this.greenSeekBar.setProgress(this.green+100);
			this.greenText.setText(Integer.toString(this.green));
			this.blueSeekBar.setProgress(this.blue+100);
			this.blueText.setText(Integer.toString(this.blue));
		}
		catch (Exception e) { }
		
		// The listeners are attached after the initial values are set, so the setup above does not
		// pass through them.
		this.redSeekBar.setOnSeekBarChangeListener(new ColorizeRedSeekListener(this));
		this.greenSeekBar.setOnSeekBarChangeListener(new ColorizeGreenSeekListener(this));
		this.blueSeekBar.setOnSeekBarChangeListener(new ColorizeBlueSeekListener(this));
		
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new ColorizeTimerTask(this);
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
			File sourceFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
			if (sourceFile.exists()){
				// Each resume reloads the file, replacing whatever the image view showed, and sets
				// changed.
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
