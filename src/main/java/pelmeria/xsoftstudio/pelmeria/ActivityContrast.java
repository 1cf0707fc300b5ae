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
 * Editing screen for contrast. It reloads the working image on every resume and hands the chosen
 * value to the preview and save threads.
 */
public class ActivityContrast extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Variable for contrast value */
	int contrast = 0;
	/** Variable for contrast seekbar */
	SeekBar seekBar;
	/** Variable for contrast textview */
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
	        setContentView(R.layout.activity_contrast);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        seekBar = (SeekBar) findViewById(R.id.contrastsb);
	        valueText = (TextView) findViewById(R.id.contrastvalue);
	        
	        try{
	        	// Progress is contrast plus 100. The default contrast of 0 sits at progress 100,
	        	// and a contrast of -40 would be progress 60.
	        	seekBar.setProgress(contrast+100);
	        	
	        	valueText.setText(Integer.toString(contrast));
	        }
	        catch(Exception e)
	        {}
	        
	        // The listener is attached after the initial setProgress, so that call does not reach
	        // it.
	        seekBar.setOnSeekBarChangeListener(new ContrastSeekListener(this));
	        
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new ContrastTimerTask(this);
	        // The task runs at once and then every 200 ms on the Timer's own thread, not on the UI
	        // thread.
	        refreshTimer.schedule(refreshTask, 0, 200);
	    }
	    
	    /** ----------------------------------- onPause ----------------------------------- */

	    @Override
	    public void onPause() {  
	           super.onPause();  
	           try{
	        	   // Passing 0 for both animations turns off the transition. A failure here is
	        	   // ignored, so onPause still completes.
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
	        
	        // The two zeros fill value slots that this screen does not use. The cast throws if
	        // the view holds no drawable.
	        saveThread = new ContrastSaveTask(ActivityContrast.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.contrast, 0, 0, prgDialog);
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
	        previewThread = new ContrastFilterTask(ActivityContrast.this, sourceBitmap, this.contrast);
	        previewThread.start();    
	    	
	    }
	    
	    // Cancel this
	    public void cancelThis(View v) {  
	           // Closes the screen without starting a save task.
	           finish();
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Stops the 200 ms refresh that onCreate started.
	        refreshTimer.cancel();
	    }
}
