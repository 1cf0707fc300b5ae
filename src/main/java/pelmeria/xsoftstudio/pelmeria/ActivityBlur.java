/*
 * Previews and applies a blur whose radius comes from a seek bar. onResume loads
 * .pelmeria/currimage from external storage into sourceBitmap and the image view and sets changed.
 * A timer started in onCreate hands this activity to a BlurTimerTask every 200 ms. startProcessing
 * runs a BlurTask on sourceBitmap with blurRadius. saveClose starts a BlurSaveTask with the shown
 * bitmap, the bitmap decoded from currimageorg, the radius and a progress dialog.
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

public class ActivityBlur extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * The seek bar sits one below the radius, so the default 8 shows as progress 7 while the label
	 * reads 8.
	 */
	int blurRadius = 8;
	Bitmap sourceBitmap;
	ImageView imageView;
	SeekBar blurSeekBar;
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
		progress.show();
		
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		// This Handler is created in a click handler, so it is bound to the main thread's looper.
		processHandler = new Handler();
		saveThread = new BlurSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), sourceBitmap, blurRadius, 0, 0, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new BlurTask(this, sourceBitmap, blurRadius);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blur);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		this.blurSeekBar = (SeekBar)findViewById(R.id.blursb);
		this.valueText = (TextView)findViewById(R.id.blurvalue);
		
		try {
			this.blurSeekBar.setProgress(this.blurRadius-1);
			this.valueText.setText(Integer.toString(this.blurRadius));
		}
		catch (Exception e) { }
		
		this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
		
		// The first run is immediate and later runs come every 200 ms on the timer's own thread;
		// timerHandler is made here on the main thread.
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new BlurTimerTask(this);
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
