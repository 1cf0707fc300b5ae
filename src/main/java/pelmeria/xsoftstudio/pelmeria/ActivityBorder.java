/*
 * Previews and applies a colored border whose width comes from a seek bar and whose color comes
 * from an RGB chooser dialog. onResume loads .pelmeria/currimage from external storage into
 * sourceBitmap and the image view, and a timer started in onCreate hands this activity to a
 * BorderRefreshTimer every 200 ms. startProcessing runs a BorderRenderTask with borderSize and
 * borderColor. saveClose starts a BorderSaveTask with the shown bitmap, the bitmap decoded from
 * currimageorg, the same two values and a progress dialog. The chooser works on the saved copies,
 * and its OK button gets a BorderApplyListener.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

public class ActivityBorder extends android.support.v7.app.AppCompatActivity {

	int borderSize = 10;
	int red = 255;
	int green = 255;
	int blue = 255;
	/**
	 * Field initializers run in order, so red, green and blue are already 255 here and the color
	 * starts as opaque white.
	 */
	int borderColor = Color.rgb(this.red, this.green, this.blue);
	Bitmap sourceBitmap;
	ImageView imageView, colorPreview;
	SeekBar sizeSeekBar;
	TextView sizeText;
	boolean changed = false;
	
	/**
	 * Copies the current channels and color into the saved fields before building the dialog, so
	 * the sliders and the preview open on the current border color.
	 */
	public void borderColorClicked(View v) {
		this.savedRed = this.red;
		this.savedGreen = this.green;
		this.savedBlue = this.blue;
		this.savedColor = this.borderColor;
		
		LinearLayout ll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.colorchooser, null);
		ImageView preview = (ImageView)ll.findViewById(R.id.color_preview);
		preview.setBackgroundColor(this.savedColor);
		SeekBar sb1 = (SeekBar)ll.findViewById(R.id.colorchoosersb1);
		SeekBar sb2 = (SeekBar)ll.findViewById(R.id.colorchoosersb2);
		SeekBar sb3 = (SeekBar)ll.findViewById(R.id.colorchoosersb3);
		TextView txt1 = (TextView)ll.findViewById(R.id.colorchooservalue1);
		TextView txt2 = (TextView)ll.findViewById(R.id.colorchooservalue2);
		TextView txt3 = (TextView)ll.findViewById(R.id.colorchooservalue3);
		sb1.setProgress(this.savedRed);
		sb2.setProgress(this.savedGreen);
		sb3.setProgress(this.savedBlue);
		txt1.setText(Integer.toString(this.savedRed));
		txt2.setText(Integer.toString(this.savedGreen));
		txt3.setText(Integer.toString(this.savedBlue));
		// Each listener gets this activity, the dialog's preview swatch and its own value label.
		sb1.setOnSeekBarChangeListener(new RedSeekListener(this, preview, txt1));
		sb2.setOnSeekBarChangeListener(new GreenSeekListener(this, preview, txt2));
		sb3.setOnSeekBarChangeListener(new BlueSeekListener(this, preview, txt3));
		
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.choosecolor));
		builder.setView(ll);
		// Only a positive button is set; no negative button or cancel listener is attached.
		builder.setPositiveButton(getString(R.string.ok), new BorderApplyListener(this));
		builder.show();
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
		
		Bitmap sourceBitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg").getAbsolutePath());
		processHandler = new Handler();
		// The cast needs a BitmapDrawable in the image view, which setImageBitmap in onResume
		// supplies.
		saveThread = new BorderSaveTask(this, ((BitmapDrawable)this.imageView.getDrawable()).getBitmap(), sourceBitmap, this.borderSize, this.borderColor, 0, progress);
		saveThread.start();
	}
	
	public void cancelThis(View v) {
		finish();
	}
	
	public void startProcessing() {
		processHandler = new Handler();
		processThread = new BorderRenderTask(this, sourceBitmap, this.borderSize, this.borderColor, 0);
		processThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_border);
		
		this.imageView = (ImageView)findViewById(R.id.currentImage);
		this.sizeSeekBar = (SeekBar)findViewById(R.id.bordersizesb);
		this.sizeText = (TextView)findViewById(R.id.bordersizetxt);
		this.colorPreview = (ImageView)findViewById(R.id.bordercolor_preview);
		// This swatch starts on the initial color; the chooser dialog uses its own separate
		// preview swatch.
		this.colorPreview.setBackgroundColor(this.borderColor);
		
		try {
			// Unlike the other sliders, progress equals the border size directly, so 10 shows as
			// progress 10.
			this.sizeSeekBar.setProgress(this.borderSize);
			this.sizeText.setText(Integer.toString(this.borderSize));
		}
		catch (Exception e) { }
		
		this.sizeSeekBar.setOnSeekBarChangeListener(new BorderSizeListener(this));
		
		this.timer = new Timer();
		this.timerHandler = new Handler();
		this.timerTask = new BorderRefreshTimer(this);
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
	
	// Working copy of the color while the chooser dialog is open
	int savedRed, savedGreen, savedBlue, savedColor;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms refresh that onCreate started.
		timer.cancel();
	}
}
