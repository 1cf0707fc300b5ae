/*
 * Transparency screen built the same way as the other slider effects. onResume loads the working
 * image from external storage into the preview. A TransparencySeekListener follows the seek bar,
 * and a TransparencyPollTask fires every 200 ms from onCreate until onDestroy cancels the timer.
 * applyFilter starts a DimBitmapTask thread with the preview and the current strength. saveClose
 * shows a blocking progress dialog and starts a SaveTransparencyTask thread with the shown bitmap,
 * a second stored image and the strength.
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

public class ActivityTransparency extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Starts at 0 and is written directly as the seek bar progress and the label text.
	 */
	int strength = 0;
	/**
	 * Set to true whenever onResume decodes the current image file; left alone otherwise.
	 */
	boolean changed = false;
	TextView valueText;
	SeekBar seekBar;
	ImageView imageView;
	/**
	 * The decoded working image that each filter thread is started on.
	 */
	Bitmap previewBitmap;
	Thread filterThread;
	Thread saveThread;
	Handler workHandler;
	
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * A new Handler, bound to the calling thread's looper, and a new thread are created on every
	 * call; the previous thread reference is dropped.
	 */
	public void applyFilter() {
		workHandler = new Handler();
		filterThread = new DimBitmapTask (this, previewBitmap, strength);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transparency);
		imageView = (ImageView) findViewById(R.id.currentImage);
		seekBar = (SeekBar) findViewById(R.id.transparencysb);
		valueText = (TextView) findViewById(R.id.transparencyvalue);
		// Exceptions here are discarded so the listener and timer setup below still happens.
		try {
			seekBar.setProgress(strength);
			valueText.setText(Integer.toString(strength));
		} catch (Exception e) {}
        seekBar.setOnSeekBarChangeListener(new TransparencySeekListener(this));
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new TransparencyPollTask(ActivityTransparency.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Both animations set to 0 so leaving the screen has no transition.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // When the file is missing, the earlier previewBitmap and changed are kept.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivityTransparency.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		// The dialog cannot be cancelled by the user while saving.
		dialog.setCancelable(false);
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// Reads "currimageorg" from the same folder; a missing or unreadable file yields null.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// Arguments are the shown bitmap, the second image, strength, two zeros and the dialog.
		saveThread = new SaveTransparencyTask (ActivityTransparency.this,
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
