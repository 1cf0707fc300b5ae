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
 * Editing screen with three tone values, each set by its own seekbar. The defaults are 255, 128
 * and 0.
 */
public class ActivityDuotone extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Variables for duotone values */
	int firstTone = 255;
	int secondTone = 128;
	int thirdTone = 0;
	/** Variable for duotone seekbar */
	SeekBar seekBar1;
	SeekBar seekBar2;
	SeekBar seekBar3;
	/** Variable for duotone textview */
	TextView valueText1; 
	TextView valueText2; 
	TextView valueText3; 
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
	        setContentView(R.layout.activity_duotone);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        seekBar1 = (SeekBar) findViewById(R.id.duotonesb1);
	        valueText1 = (TextView) findViewById(R.id.duotonevalue1);
	        seekBar2 = (SeekBar) findViewById(R.id.duotonesb2);
	        valueText2 = (TextView) findViewById(R.id.duotonevalue2);
	        seekBar3 = (SeekBar) findViewById(R.id.duotonesb3);
	        valueText3 = (TextView) findViewById(R.id.duotonevalue3);
	        
	        try{
	        	// Each bar's progress equals its tone directly, with no offset, and each label
	        	// shows the same number.
	        	seekBar1.setProgress(firstTone);
	        	valueText1.setText(Integer.toString(firstTone));
	        	
	        	seekBar2.setProgress(secondTone);
	        	valueText2.setText(Integer.toString(secondTone));
	        	
	        	seekBar3.setProgress(thirdTone);
	        	valueText3.setText(Integer.toString(thirdTone));
	        }
	        catch(Exception e)
	        {}
	        
	        // Listeners are attached after the initial setProgress calls, so those calls do not
	        // reach them.
	        seekBar1.setOnSeekBarChangeListener(new DuotoneFirstToneListener(this));
	        seekBar2.setOnSeekBarChangeListener(new DuotoneSecondToneListener(this));
	        seekBar3.setOnSeekBarChangeListener(new DuotoneThirdToneListener(this));
	        
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new DuotoneTimerTask(this);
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
	        
	        // This save task gets a real value in all three slots; single-value screens pass 0
	        // for the last two.
	        saveThread = new DuotoneSaveTask(ActivityDuotone.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.firstTone, this.secondTone, this.thirdTone, prgDialog);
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
	        
	        // The tones are read when this is called, so later bar moves reach the image only
	        // through another call.
	        previewThread = new DuotoneTask(ActivityDuotone.this, sourceBitmap, this.firstTone, this.secondTone, this.thirdTone);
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
