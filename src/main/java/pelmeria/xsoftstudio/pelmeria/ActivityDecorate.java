/*
 * Lets the user pick one of nine overlay decorations for the current image and apply it. onResume
 * loads the working image from external storage, shows it, and fills nine 100x100 preview tiles
 * through applyDecoration. filterClicked records the chosen style in decorateStyle and sets
 * changed, and startPreview runs a DecorateTask on sourceBitmap with that style. A Timer started
 * in onCreate runs a DecorateTimerTask every 200 ms until onDestroy cancels it. saveClose shows a
 * blocking progress dialog and hands the displayed bitmap, the decoded original and the style to a
 * DecorateSaveTask thread.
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

/**
 * decorateStyle starts at 3, so saving before any click uses the third decoration; changed starts
 * false and is set true by onResume, when the image file exists, and by filterClicked.
 */
public class ActivityDecorate extends android.support.v7.app.AppCompatActivity {

	/** Variable for image */
	Bitmap sourceBitmap;
	/** View elements */
	ImageView imageView;
	/** Variable for filter type */
	int decorateStyle = 3;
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
	
	/** ----------------------------------- Decoration ----------------------------------- */
	
		public Bitmap applyDecoration(Bitmap source, int type){
			
			// Returns a new bitmap and leaves source unchanged. The pixels are copied into a
			// fresh ARGB_8888 bitmap, and the chosen drawable is drawn over that copy.
			int width = source.getWidth();
			int height = source.getHeight();
			 
			// One int per pixel, read with a stride equal to width, so rows pack end to end; a
			// 100x100 tile needs 10000 entries.
			int[] pix = new int[width * height];
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The same options object serves every branch below, so each decoration is requested
			// as a mutable bitmap.
			options.inMutable = true;				
			
			// Get pixel array from source
			source.getPixels(pix, 0, width, 0, 0, width, height);
			
			// Other options for brush image
			Bitmap decoration;
			
			// Types 2 to 9 pick their own drawable; any other value, such as 1, 0, 10 or a
			// negative number, falls through to preview_decorate_1.
			if(type == 2)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_2, options);
			}
			else if(type == 3)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_3, options);
			}
			else if(type == 4)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_4, options);
			}
			else if(type == 5)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_5, options);
			}
			else if(type == 6)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_6, options);
			}
			else if(type == 7)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_7, options);
			}
			else if(type == 8)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_8, options);
			}
			else if(type == 9)
			{
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_9, options);
			}
			else
				decoration = BitmapFactory.decodeResource(getResources(), R.drawable.preview_decorate_1, options);
			
			// Create new image bitmap and set pixels
			Bitmap newImage =
			
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			newImage.setPixels(pix, 0, width, 0, 0, width, height);
			
			// Create scaled effects image
			Bitmap scaledDecoration = Bitmap.createScaledBitmap(decoration, width, height, false);
			
			// Draw effect
		    Canvas c = new Canvas(newImage);
		    // The decoration was stretched to exactly width by height without filtering, so its
		    // aspect ratio is not kept; a null paint draws it over the copied pixels, which show
		    // through wherever the decoration is transparent.
		    c.drawBitmap(scaledDecoration, 0, 0, null);
	
			return newImage;	
		}
		
	/** ----------------------------------- onCreate ----------------------------------- */
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_decorate);
	        
	        imageView = (ImageView) findViewById(R.id.currentImage);
	        
	        // Delay 0 means the first run comes at once, then every 200 ms on the timer's own
	        // thread; uiHandler is created here, so it is bound to the main thread's looper.
	        refreshTimer = new Timer();
	        uiHandler = new Handler();
	        refreshTask = new DecorateTimerTask(this);
	        refreshTimer.schedule(refreshTask, 0, 200);
	    }
	    
	    /** ----------------------------------- onPause ----------------------------------- */

	    @Override
	    public void onPause() {  
	           super.onPause();  
	           try{
	        	   // A 0, 0 transition turns off the exit animation; any exception from it is
	        	   // ignored.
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
	        		   // decodeFile returns null when the file cannot be decoded, and that null is
	        		   // stored and shown as is.
	        		   sourceBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	        		   imageView.setImageBitmap(sourceBitmap);
	        		   
	        		   // set variable
	        		   changed = true;
	        	   }
	        	   
	        	// Create and display effect previewer
        			Bitmap bitmap = Bitmap.createScaledBitmap(sourceBitmap, 100, 100, true);
        			
        			// All nine tiles come from one 100x100 copy scaled with filtering, so each
        			// tile draws on 10000 pixels, not the full image. If any step throws, the
        			// catch below ends the method there and the remaining tiles stay as they were.
        			ImageView decorate1View = (ImageView)findViewById(R.id.decorate_1);
        			decorate1View.setImageBitmap(this.applyDecoration(bitmap, 1));  
                
        			ImageView decorate2View = (ImageView)findViewById(R.id.decorate_2);
        			decorate2View.setImageBitmap(this.applyDecoration(bitmap, 2));   
        			
        			ImageView decorate3View = (ImageView)findViewById(R.id.decorate_3);
        			decorate3View.setImageBitmap(this.applyDecoration(bitmap, 3));
        			
        			ImageView decorate4View = (ImageView)findViewById(R.id.decorate_4);
        			decorate4View.setImageBitmap(this.applyDecoration(bitmap, 4));   
        			
        			ImageView decorate5View = (ImageView)findViewById(R.id.decorate_5);
        			decorate5View.setImageBitmap(this.applyDecoration(bitmap, 5));
        			
        			ImageView decorate6View = (ImageView)findViewById(R.id.decorate_6);
        			decorate6View.setImageBitmap(this.applyDecoration(bitmap, 6));  
                
        			ImageView decorate7View = (ImageView)findViewById(R.id.decorate_7);
        			decorate7View.setImageBitmap(this.applyDecoration(bitmap, 7));   
        			
        			ImageView decorate8View = (ImageView)findViewById(R.id.decorate_8);
        			decorate8View.setImageBitmap(this.applyDecoration(bitmap, 8));
        			
        			ImageView decorate9View = (ImageView)findViewById(R.id.decorate_9);
        			decorate9View.setImageBitmap(this.applyDecoration(bitmap, 9));           		    
	        	   
	           }
	           catch(Exception e)
	           {}
	    }
	    
	    /** ----------------------------------- saveClose ----------------------------------- */
	    
	    public void saveClose(View v) { 
	    	// Display progress dialog box
			ProgressDialog prgDialog = new ProgressDialog(this);
	        prgDialog.setMessage(getString(R.string.applyingchanges));
	        // The dialog cannot be dismissed with back or an outside touch; it is handed to
	        // DecorateSaveTask below.
	        prgDialog.setCancelable(false);
	        prgDialog.show();
				
	        // Read original image as we use it for further edit
	        File file;
	        Bitmap original;
 		   
	        file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
	        // If currimageorg is missing or unreadable, original is null and is passed on that
	        // way.
	        original = BitmapFactory.decodeFile(file.getAbsolutePath());
	        
	        // Send reference to current image
	        previewHandler = new Handler();	
	        
	        // The style is the only value. The two zeros fill slots that this screen does not
	        // use.
	        saveThread = new DecorateSaveTask(ActivityDecorate.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap(), original, this.decorateStyle, 0, 0, prgDialog);
	        // saveClose returns at once and the work runs on saveThread; the drawable cast above
	        // throws ClassCastException if the view holds a drawable that is not a BitmapDrawable.
	        saveThread.start();   
	        
	    }
	
		/** -----------------------------------------------------------------------------------------
	     * 								FILTERS CLICK EVENTS
	     * -----------------------------------------------------------------------------------------	 
	     */
	    public void filterClicked(View v) {
	    	
	    	// Views filter_1 to filter_9 map to styles 1 to 9; any other id leaves decorateStyle
	    	// unchanged.
	    	int id = v.getId();
			if(id == R.id.filter_1){
				this.decorateStyle = 1;
			}
			else if(id == R.id.filter_2){
				this.decorateStyle = 2;
			}
			else if(id == R.id.filter_3){
				this.decorateStyle = 3;
			}
			else if(id == R.id.filter_4){
				this.decorateStyle = 4;
			}
			else if(id == R.id.filter_5){
				this.decorateStyle = 5;
			}
			else if(id == R.id.filter_6){
				this.decorateStyle = 6;
			}
			else if(id == R.id.filter_7){
				this.decorateStyle = 7;
			}
			else if(id == R.id.filter_8){
				this.decorateStyle = 8;
			}
			else if(id == R.id.filter_9){
				this.decorateStyle = 9;
			}
			
			// Set even when the id matched no filter, so any click routed here marks the screen as
			// changed.
			this.changed = true;						
		    
	    }
	    
	    /** -----------------------------------------------------------------------------------------
	     * 								FILTER VIEW METHODS
	     * -----------------------------------------------------------------------------------------	 
	     */
	    public void startPreview() {  
    		
	        // The Handler binds to the calling thread's looper; each call replaces previewHandler
	        // and previewThread, and nothing here stops a thread started by an earlier call.
	        previewHandler = new Handler();	
	        
	        previewThread = new DecorateTask(ActivityDecorate.this, sourceBitmap, this.decorateStyle);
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
