/*
 * Lets the user pick one of eight aspect ratios for the current image and hands the choice to
 * background threads. onResume decodes .pelmeria/currimage from external storage into sourceBitmap
 * and the image view, and ratioClicked records the chosen ratio; both set changed. onCreate starts
 * a timer that hands this activity to a RatioTimerTask every 200 ms. startProcessing runs a
 * RatioCropTask on sourceBitmap with ratioIndex and radioIndex. saveClose shows a blocking
 * progress dialog and starts a RatioSaveTask with the displayed bitmap, the bitmap decoded from
 * currimageorg, the same two indexes and the dialog.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

public class ActivityAdjustRatio extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Ratio choice from 0 to 7, numbered in the order ratioClicked tests the buttons; 0 is the
	 * default button.
	 */
	int ratioIndex = 0;
	Bitmap sourceBitmap;
	ImageView imageView;
	boolean changed = false;
	RadioGroup ratioGroup;
	/**
	 * Radio button checked in onCreate: 0 or 1 checks that child of the radio group, and any other
	 * value checks none. It is passed with ratioIndex to both tasks.
	 */
	int radioIndex = 1;
	
	public void ratioClicked(View v) {
		// A view whose id matches none of the eight buttons leaves ratioIndex unchanged but still
		// sets changed.
		if (v.getId() == R.id.ratio_default) ratioIndex = 0;
		else if (v.getId() == R.id.ratio_one_to_one) ratioIndex = 1;
		else if (v.getId() == R.id.ratio_four_to_three) ratioIndex = 2;
		else if (v.getId() == R.id.ratio_sixteen_to_nine) ratioIndex = 3;
		else if (v.getId() == R.id.ratio_two_to_one) ratioIndex = 4;
		else if (v.getId() == R.id.ratio_three_to_four) ratioIndex = 5;
		else if (v.getId() == R.id.ratio_nine_to_sixteen) ratioIndex = 6;
		else if (v.getId() == R.id.ratio_one_to_two) ratioIndex = 7;
		changed = true;
	}
	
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
		
		// This local bitmap hides the field, so the field keeps the preview image while the task
		// gets the one decoded from currimageorg.
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		processHandler = new Handler();
		saveThread = new RatioSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), sourceBitmap, ratioIndex, radioIndex, 0, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new RatioCropTask(this, sourceBitmap, ratioIndex, radioIndex, 0);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjustratio);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		this.ratioGroup = (RadioGroup)findViewById(R.id.radiogroup);
		try {
			if (this.radioIndex == 0) ((RadioButton)this.ratioGroup.getChildAt(0)).setChecked(true);
			else if (this.radioIndex == 1) ((RadioButton)this.ratioGroup.getChildAt(1)).setChecked(true);
			
			// This shares the try with the check above, so if setting the button throws, the
			// listener is never attached and the error is dropped.
			this.ratioGroup.setOnCheckedChangeListener(new RatioCheckListener(this));
		}
		catch (Exception e) { }
		
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new RatioTimerTask(this);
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
