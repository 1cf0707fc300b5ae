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

/**
 * Editing screen with no seekbar. Nothing in this class changes amount, so it reaches the tasks as
 * 0 unless another class sets the field.
 */
public class ActivityEmboss extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Filter parameter passed to the tasks */
	int amount = 0;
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
	        setContentView(R.layout.activity_emboss);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new EmbossTimerTask(this);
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
	        // Not cancelable, so Back cannot dismiss it. The dialog is handed to the save task.
	        prgDialog.setCancelable(false);
	        prgDialog.show();
				
	        // Read original image as we use it for further edit
	        File file;
	        Bitmap original;
 		   
	        file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
	        original = BitmapFactory.decodeFile(file.getAbsolutePath());
	        
	        // Send reference to current image
	        previewHandler = new Handler();	
	        
	        // The amount is the only value. The two zeros fill slots that this screen does not
	        // use.
	        saveThread = new EmbossSaveTask(ActivityEmboss.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.amount, 0, 0, prgDialog);
	        saveThread.start();   
	        
	    }
	    
	    /** -----------------------------------------------------------------------------------------
	     * 								FILTER VIEW METHODS
	     * -----------------------------------------------------------------------------------------	 
	     */
	    public void startPreview() {  
	        // Unlike the contrast, dither and fade previews, this one shows a non-cancelable
	        // working dialog. It is passed to the filter task, and this method never dismisses it.
	        ProgressDialog prgDialog = new ProgressDialog(this);
	        prgDialog.setMessage(getString(R.string.working));
	        prgDialog.setCancelable(false);
	        prgDialog.show();
	        
	        // new Handler() binds to the calling thread's Looper, so this method must run on a
	        // thread that has one.
	        previewHandler = new Handler();	
	        
	        // The preview filters sourceBitmap, the full decoded file, not the bitmap currently
	        // shown.
	        previewThread = new EmbossFilterTask(ActivityEmboss.this, sourceBitmap, this.amount, prgDialog);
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
