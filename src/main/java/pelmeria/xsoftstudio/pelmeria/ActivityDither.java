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

/**
 * Editing screen for dithering, with an integer level chosen on a seekbar.
 */
public class ActivityDither extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Variable for dither level */
	int level = 1;
	/** Variable for dither seekbar */
	SeekBar seekBar;
	/** Variable for dither textview */
	TextView valueText;
	/** Variable for timer */
	Timer refreshTimer;
	/** Variable for timer */
	TimerTask refreshTask;
	/** Variable for ui thread */
	Handler uiHandler;
	/** Variable for background task thread */
	Handler previewHandler;
	/** Variable for background task thread */
	Thread previewThread;
	/** Variable for background task thread */
	Thread saveThread;
	
	/** Boolean variables for apply modifications */
	boolean changed = false;
	
	/** ----------------------------------- Generic ----------------------------------- */	
	
		public int quantize(int val, int stepSize) {
		
		    // scale down
		    int result = val / stepSize;
		
		    // round
		    if ((val % stepSize) * 2 >= stepSize) {
		    	// Rounds half up to the nearest multiple of stepSize. With stepSize 64, val 200
		    	// has remainder 8, below 32, and gives 192. Val 230 has remainder 38 and gives
		    	// 256, which is clamped to 255. A stepSize of 0 throws ArithmeticException.
		    	result++;
		    }
		
		    // back up
		    result *= stepSize;
		
		    // set bounds
		    if (result > 255)
		        result = 255;
		    // For negative val, division truncates toward zero and the remainder is negative, so
		    // no rounding up happens. Val -100 with stepSize 64 gives -64, which is clamped to 0.
		    if (result < 0)
		        result = 0;
		
		    // The result is always in 0 to 255.
		    return result;
		}
	
	/** ----------------------------------- onCreate ----------------------------------- */
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_dither);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        seekBar = (SeekBar) findViewById(R.id.dithersb);
	        valueText = (TextView) findViewById(R.id.dithervalue);
	        
	        try{
	        	// The bar is zero-based. Level 1 is progress 0, and level 5 would be progress 4.
	        	// The label shows the level, not the progress.
	        	seekBar.setProgress(level - 1);
	        	
	        	valueText.setText(Integer.toString(level));
	        }
	        catch(Exception e)
	        {}
	        
	        // The listener is attached after the initial setProgress, so that call does not reach
	        // it.
	        seekBar.setOnSeekBarChangeListener(new DitherSeekListener(this));
	        
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new DitherTimerTask(this);
	        // The task runs at once and then every 200 ms on the Timer's own thread, not on the UI
	        // thread.
	        refreshTimer.schedule(refreshTask, 0, 200);
	    }
	    
	    /** ----------------------------------- onPause ----------------------------------- */

	    @Override
	    public void onPause() {  
	           super.onPause();  
	           try{
	        	   overridePendingTransition(0, 0);
	           }
	           catch(Exception e)
	           {}
	    }
	    
	    /** ----------------------------------- onResume ----------------------------------- */
	    
	    @Override
	    public void onResume() {  
	    	   super.onResume();  
	           try{
	        	   // Read selected image and display it
	        	   File imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
               
	        	   // When the file is missing, sourceBitmap and changed keep whatever they held
	        	   // before.
	        	   if(imgFile.exists()){
	        		   sourceBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	        		   imageView.setImageBitmap(sourceBitmap);
	        		   
	        		   // set variable
	        		   changed = true;
	        	   }
	           }
	           catch(Exception e)
	           {}
	    }
	    
	    /** ----------------------------------- saveClose ----------------------------------- */
	    
	    public void saveClose(View v) { 
	    	// Display progress dialog box
			ProgressDialog prgDialog = new ProgressDialog(this);
	        prgDialog.setMessage(getString(R.string.applyingchanges));
	        // Not cancelable, so Back cannot dismiss it. The dialog is handed to the save task,
	        // and nothing in this method dismisses it.
	        prgDialog.setCancelable(false);
	        prgDialog.show();
				
	        // Read original image as we use it for further edit
	        File file;
	        Bitmap original;
 		   
	        file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
	        original = BitmapFactory.decodeFile(file.getAbsolutePath());
	        
	        // Send reference to current image
	        previewHandler = new Handler();	
	        
	        // The level is the only value. The two zeros fill slots that this screen does not
	        // use.
	        saveThread = new DitherSaveTask(ActivityDither.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.level, 0, 0, prgDialog);
	        saveThread.start();   
	        
	    }
	    
	    /** -----------------------------------------------------------------------------------------
	     * 								FILTER VIEW METHODS
	     * -----------------------------------------------------------------------------------------	 
	     */
	    public void startPreview() {  
    		
	        // new Handler() binds to the calling thread's Looper, so this method must run on a
	        // thread that has one.
	        previewHandler = new Handler();	
	        
	        // The preview filters sourceBitmap, the full decoded file, not the bitmap currently
	        // shown.
	        previewThread = new DitherTask(ActivityDither.this, sourceBitmap, this.level);
	        previewThread.start();    
	    	
	    }
	    
	    // Cancel this
	    public void cancelThis(View v) {  
	           finish();
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Stops the 200 ms refresh that onCreate started.
	        refreshTimer.cancel();
	    }
}
