/*
 * Previews and applies one of seven color overlays chosen from thumbnail buttons. onResume loads
 * .pelmeria/currimage into sourceBitmap and the image view, then builds a 100 by 100 thumbnail for
 * each overlay with buildFilterPreview. filterClicked stores the chosen index and sets changed. A
 * timer started in onCreate hands this activity to a ColorsTimerTask every 200 ms, and
 * startProcessing runs a ColorsOverlayTask with sourceBitmap and filterIndex. saveClose starts a
 * ColorsSaveTask with the shown bitmap, the bitmap decoded from currimageorg, the index and a
 * progress dialog.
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

public class ActivityColors extends android.support.v7.app.AppCompatActivity {
	
	Bitmap sourceBitmap;
	ImageView imageView;
	/**
	 * Overlay index from 1 to 7, starting at 5. buildFilterPreview treats any value other than 2
	 * to 7 as overlay 1.
	 */
	int filterIndex = 5;
	boolean changed = false;
	
	Timer timer;
	Handler timerHandler;
	TimerTask timerTask;
	Handler processHandler;
	Thread processThread;
	Thread saveThread;
	
	// Draws the color overlay for the given filter over a copy of the bitmap
	public Bitmap buildFilterPreview(Bitmap sourceBitmap, int filterIndex) {
		int w = sourceBitmap.getWidth();
		int h = sourceBitmap.getHeight();
		// Holds w*h ARGB ints; for a 100 by 100 thumbnail that is 10,000 values.
		int pixels[] = new int[w*h];
		// Overlay drawables are decoded mutable, but the scaled copy made later is the one that
		// gets drawn.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inMutable = true;
		sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		
		Bitmap filterBitmap = null;
		
		if (filterIndex == 2) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_2, opts);
		else if (filterIndex == 3) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_3, opts);
		else if (filterIndex == 4) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_4, opts);
		else if (filterIndex == 5) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_5, opts);
		else if (filterIndex == 6) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_6, opts);
		else if (filterIndex == 7) filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_7, opts);
		else filterBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.preview_color_1, opts);
		
		// Copying the pixels into a new ARGB_8888 bitmap gives a mutable target, so the Canvas
		// below never draws on the caller's bitmap.
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		// With filtering off, the overlay is stretched by nearest-neighbour sampling to exactly w
		// by h, for example 100 by 100 for thumbnails.
		filterBitmap = Bitmap.createScaledBitmap(filterBitmap, w, h, false);
		
		Canvas canvas = new Canvas(result);
		// A null Paint draws with default source-over blending, so the overlay's own alpha decides
		// how much of the photo shows through.
		canvas.drawBitmap(filterBitmap, 0, 0, null);
		
		return result;
	}
	
	/**
	 * Ids other than filter_1 to filter_7 keep the previous index but still set changed.
	 */
	public void filterClicked(View v) {
		if (v.getId() == R.id.filter_1) this.filterIndex = 1;
		else if (v.getId() == R.id.filter_2) this.filterIndex = 2;
		else if (v.getId() == R.id.filter_3) this.filterIndex = 3;
		else if (v.getId() == R.id.filter_4) this.filterIndex = 4;
		else if (v.getId() == R.id.filter_5) this.filterIndex = 5;
		else if (v.getId() == R.id.filter_6) this.filterIndex = 6;
		else if (v.getId() == R.id.filter_7) this.filterIndex = 7;
		changed = true;
	}
	
	public void saveClose(View v) {
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.applyingchanges));
		progress.setCancelable(false);
		progress.show();
		
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		processHandler = new Handler();
		saveThread = new ColorsSaveTask(this, ((BitmapDrawable)imageView.getDrawable()).getBitmap(), sourceBitmap, this.filterIndex, 0, 0, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new ColorsOverlayTask(this, sourceBitmap, this.filterIndex);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colors);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new ColorsTimerTask(this);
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
			
			// Thumbnails are scaled from sourceBitmap, which still holds the previous load when
			// the file is missing. If nothing was ever loaded, this step fails and the catch
			// leaves the thumbnails unset.
			Bitmap previewBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 100, 100, true);
			
			((ImageView)findViewById(R.id.colors_1)).setImageBitmap(buildFilterPreview(previewBitmap, 1));
			((ImageView)findViewById(R.id.colors_2)).setImageBitmap(buildFilterPreview(previewBitmap, 2));
			((ImageView)findViewById(R.id.colors_3)).setImageBitmap(buildFilterPreview(previewBitmap, 3));
			((ImageView)findViewById(R.id.colors_4)).setImageBitmap(buildFilterPreview(previewBitmap, 4));
			((ImageView)findViewById(R.id.colors_5)).setImageBitmap(buildFilterPreview(previewBitmap, 5));
			((ImageView)findViewById(R.id.colors_6)).setImageBitmap(buildFilterPreview(previewBitmap, 6));
			((ImageView)findViewById(R.id.colors_7)).setImageBitmap(buildFilterPreview(previewBitmap, 7));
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
