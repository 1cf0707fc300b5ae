/*
 * Water-overlay screen with nine overlay choices instead of a slider. onResume loads the working
 * image from external storage and renders nine 100 by 100 thumbnails by drawing each overlay
 * drawable over a scaled copy. filterClicked records the chosen index, applyFilter starts a
 * WaterEffectTask thread on the preview with that index, and a WaterTimerTask fires every 200 ms
 * from onCreate until onDestroy. saveClose starts a SaveWaterTask thread with the shown bitmap, a
 * second stored image and the index behind a progress dialog.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

public class ActivityWater extends android.support.v7.app.AppCompatActivity {
	
	Handler timerHandler;
	Timer timer;
	TimerTask timerTask;
	/**
	 * Selected overlay, 1 to 9; the default 2 matches the preview_water_2 drawable in
	 * renderFilter.
	 */
	int filterIndex = 2;
	/**
	 * Set to true both by onResume and by every tap handled in filterClicked.
	 */
	boolean changed = false;
	ImageView imageView;
	Bitmap previewBitmap;
	Thread filterThread;
	Thread saveThread;
	Handler workHandler;
	
	/**
	 * Builds a new bitmap and leaves originalBitmap unchanged. Its pixels are copied into a fresh
	 * ARGB_8888 bitmap, and the chosen overlay is stretched to the same size and drawn on top. For
	 * a 100 by 100 thumbnail the buffer holds 10000 ints.
	 */
	public Bitmap renderFilter(Bitmap originalBitmap, int filterIndex) {
		int w = originalBitmap.getWidth();
		int h = originalBitmap.getHeight();

		int[] inputBuffer = new int[w*h];
		// Mutable decoding is requested for the overlay drawables.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inMutable = true;
		originalBitmap.getPixels(inputBuffer, 0, w, 0, 0, w, h);
		Bitmap overlay;
		// Indices 2 to 9 pick the matching drawable; 1 and any other value fall through to
		// preview_water_1.
		if (filterIndex == 2) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_2, opts);
		} else if (filterIndex == 3) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_3, opts);
		} else if (filterIndex == 4) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_4, opts);
		} else if (filterIndex == 5) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_5, opts);
		} else if (filterIndex == 6) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_6, opts);
		} else if (filterIndex == 7) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_7, opts);
		} else if (filterIndex == 8) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_8, opts);
		} else if (filterIndex == 9) {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_9, opts);
		} else {
			overlay = BitmapFactory.decodeResource(getResources(), R.drawable.preview_water_1, opts);
		}

        Bitmap renderedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The copy goes into a new bitmap because Canvas needs a mutable target and the input may
        // not be mutable.
        renderedBitmap.setPixels(inputBuffer, 0, w, 0, 0, w, h);
		// false disables filtering, so the overlay is stretched to exactly w by h without
		// smoothing.
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(overlay, w, h, false);
        Canvas canvasWater = new Canvas(renderedBitmap);
        // Drawn at the origin with a null Paint, so default source-over blending applies and the
        // overlay's alpha decides how much of the image shows through.
        canvasWater.drawBitmap(resizedBitmap,0, 0, null);
		return renderedBitmap;
	}
	
	public void cancelThis (View v){
        finish();
	}
	
	/**
	 * A view whose id matches none of the nine buttons leaves filterIndex as it was, yet changed
	 * is still set.
	 */
	public void filterClicked (View v){
		if(v.getId() == R.id.filter_1){
			filterIndex = 1;
		} else if(v.getId() == R.id.filter_2) {
			filterIndex = 2;
		} else if(v.getId() == R.id.filter_3) {
			filterIndex = 3;
		} else if(v.getId() == R.id.filter_4) {
			filterIndex = 4;
		} else if(v.getId() == R.id.filter_5) {
			filterIndex = 5;
		} else if(v.getId() == R.id.filter_6) {
			filterIndex = 6;
		} else if(v.getId() == R.id.filter_7) {
			filterIndex = 7;
		} else if(v.getId() == R.id.filter_8) {
			filterIndex = 8;
		} else if(v.getId() == R.id.filter_9) {
			filterIndex = 9;
		}
		changed = true;
	}
	
	/**
	 * Passes filterIndex where the slider screens pass a strength; the Handler is bound to the
	 * calling thread's looper.
	 */
	public void applyFilter() {
		workHandler = new Handler();
		filterThread = new WaterEffectTask(this, previewBitmap, filterIndex);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water);
		imageView = (ImageView) findViewById(R.id.currentImage);
        timer = new Timer();
    	timerHandler = new Handler();
    	timerTask = new WaterTimerTask (ActivityWater.this);
		timer.schedule(timerTask, 0, 200);
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
		    // Zero animations turn off the pause transition.
		    overridePendingTransition(0, 0);
		} catch (Exception e) {}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
            
			File f ;
			f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
	        // If the file is missing, previewBitmap keeps whatever it held before and the
	        // thumbnails below are built from that.
	        if(f.exists()){
    	        previewBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
    	        imageView.setImageBitmap(previewBitmap);
			    changed = true;
	        }
	        // Thumbnail size in pixels; each thumbnail is filtered, unlike the unfiltered overlay
	        // scaling in renderFilter.
	        int dpw = 100;
	        int dph = 100;
	        // small copy of the image used for the filter thumbnails
	        Bitmap thumbnail = Bitmap.createScaledBitmap(previewBitmap, dpw, dph, true);
	        ((ImageView) findViewById(R.id.water_1)).setImageBitmap(renderFilter(thumbnail, 1));
	        ((ImageView) findViewById(R.id.water_2)).setImageBitmap(renderFilter(thumbnail, 2));
	        ((ImageView) findViewById(R.id.water_3)).setImageBitmap(renderFilter(thumbnail, 3));
	        ((ImageView) findViewById(R.id.water_4)).setImageBitmap(renderFilter(thumbnail, 4));
	        ((ImageView) findViewById(R.id.water_5)).setImageBitmap(renderFilter(thumbnail, 5));
	        ((ImageView) findViewById(R.id.water_6)).setImageBitmap(renderFilter(thumbnail, 6));
	        ((ImageView) findViewById(R.id.water_7)).setImageBitmap(renderFilter(thumbnail, 7));
	        ((ImageView) findViewById(R.id.water_8)).setImageBitmap(renderFilter(thumbnail, 8));
	        ((ImageView) findViewById(R.id.water_9)).setImageBitmap(renderFilter(thumbnail, 9));
	        
		} catch (Exception e) {}
	}
	
	public void saveClose (View v) {
		ProgressDialog dialog = new ProgressDialog(ActivityWater.this);
		dialog.setMessage(getString(R.string.applyingchanges));
		dialog.setCancelable(false);
		// Non-cancelable while the save thread works.
		dialog.show();
		File f;
		f = new File (Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
		// Second image from "currimageorg"; null when the file cannot be decoded.
		Bitmap origBitmap =  BitmapFactory.decodeFile(f.getAbsolutePath());
		workHandler = new Handler();
		// The selected index goes where the other screens pass a strength, followed by two zeros
		// and the dialog.
		saveThread = new SaveWaterTask(ActivityWater.this,
				((BitmapDrawable) imageView.getDrawable()).getBitmap(),
				origBitmap,
				filterIndex,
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
