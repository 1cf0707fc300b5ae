/*
 * Solarize screen without an adjustable amount. onResume shows the working image from external
 * storage, and a SolarizePollTask fires every 200 ms on a Timer from onCreate until onDestroy.
 * applyFilter shows a "working" progress dialog and starts a SolarizeEffectTask thread on the
 * preview with a fixed 0 and that dialog. saveClose starts a SolarizeSaveTask thread with the
 * shown bitmap, a second stored image and three zeros behind its own progress dialog.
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

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

public class ActivitySolarize extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Flipped to true each time onResume loads the current image file; this class never clears it.
	 */
	boolean changed = false;
	ImageView imageView;
	Bitmap previewBitmap;
	Thread filterThread;
	Thread saveThread;
	Handler workHandler;
	
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * Unlike the slider screens, this one shows a blocking dialog before filtering and hands that
	 * dialog to the filter thread along with a constant 0 in place of a strength.
	 */
	public void applyFilter() {
		ProgressDialog dialog = new ProgressDialog(ActivitySolarize.this);
		dialog.setMessage(getString(R.string.working));
		dialog.setCancelable(false);
		dialog.show();
		// A fresh Handler on the calling thread's looper, replaced on each filter or save.
		workHandler = new Handler();
		filterThread = new SolarizeEffectTask (this, previewBitmap, 0, dialog);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_solarize);
		imageView = (ImageView) findViewById(R.id.currentImage);
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new SolarizePollTask(ActivitySolarize.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Zero for both animations removes the transition when the activity pauses.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // If the file is missing, previewBitmap and changed keep their earlier values.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivitySolarize.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		dialog.setCancelable(false);
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// Decoded from "currimageorg" beside the working image; may be null if that file is
		// missing or unreadable.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// All three numeric arguments are 0 because this effect has no user-set amount.
		saveThread = new SolarizeSaveTask (ActivitySolarize.this,
				((BitmapDrawable) imageView.getDrawable()).getBitmap(),
				origBitmap,
				0,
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
