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
 * Editing screen for a fade amount set on one seekbar, with a default of 25.
 */
public class ActivityFade extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Variable for fade amount */
	int fadeAmount = 25;
	/** Variable for fade seekbar */
	SeekBar seekBar;
	/** Variable for fade textview */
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
	
	/** ----------------------------------- onCreate ----------------------------------- */
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_fade);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        seekBar = (SeekBar) findViewById(R.id.fadesb);
	        valueText = (TextView) findViewById(R.id.fadevalue);
	        
	        try{
	        	// Progress equals the fade amount directly, with no offset, unlike the contrast
	        	// and dither bars.
	        	seekBar.setProgress(fadeAmount);        	
	        	valueText.setText(Integer.toString(fadeAmount));
	        }
	        catch(Exception e)
	        {}
	        
	        // The listener is attached after the initial setProgress, so that call does not reach
	        // it.
	        seekBar.setOnSeekBarChangeListener(new FadeSeekListener(this));
	        
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new FadeTimerTask(this);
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
 		   
	        // The untouched original is read from currimageorg on the UI thread, before the save
	        // thread starts.
	        file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
	        original = BitmapFactory.decodeFile(file.getAbsolutePath());
	        
	        // Send reference to current image
	        previewHandler = new Handler();	
	        
	        // The fade amount is the only value. The two zeros fill slots that this screen
	        // does not use.
	        saveThread = new FadeSaveTask(ActivityFade.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.fadeAmount, 0, 0, prgDialog);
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
	        previewThread = new FadeFilterTask(ActivityFade.this, sourceBitmap, this.fadeAmount);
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
