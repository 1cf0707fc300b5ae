/*
 * Shows the working image in an editor screen with a grid of preset thumbnails, one per filter,
 * and keeps the user's choice for background work. onResume decodes the current image from a
 * hidden folder on external storage, displays it, shrinks a copy, and renders each thumbnail by
 * running one of the pixel methods here with a fixed parameter. Each pixel method reads every ARGB
 * pixel of its input into an int array, changes the colour channels, clamps them to 0..255 and
 * returns a new bitmap. A filter click stores its number in selectedFilter and raises
 * filterChanged, and a timer task built in onCreate runs every 200 ms with a reference to this
 * activity. Saving hands the displayed bitmap and a second decoded image to FilterSaveTask on its
 * own thread.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

public class ActivityFilters extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Holds the image shown on screen; saveClose reads its drawable back as a BitmapDrawable, so
	 * whatever is set here must be a bitmap.
	 */
	ImageView currentImage;
	/**
	 * Decoded from the "currimage" file in onResume and passed unchanged to FilterApplyTask; stays
	 * null if the file is missing.
	 */
	Bitmap sourceBitmap;
	/**
	 * Filter number 1..52 chosen in filterClicked; starts at 1 and is passed to both the apply and
	 * the save task.
	 */
	int selectedFilter=1;
	
	Thread filterThread;
	Thread saveThread;
	/**
	 * Created on the main thread in onCreate, so anything posted to it runs on the main thread.
	 */
	Handler handler;
	/**
	 * Recreated on each save or apply call, bound to the looper of the thread that made it.
	 */
	Handler saveHandler;
	Timer timer;
	/**
	 * Raised on every filter click and on each resume that loads an image; it is not cleared
	 * anywhere in this class.
	 */
	boolean filterChanged=false;
	/**
	 * Slider positions are offset by 100, so a value of 0 sits at progress 100 and -100 at
	 * progress 0.
	 */
	int contrast=0;
	int brightness=0;
	TextView contrastValue;
	TextView brightnessValue;
	SeekBar contrastSeekBar;
	SeekBar brightnessSeekBar;
	/**
	 * Scheduled in onCreate at a fixed 200 ms period; the timer that runs it is cancelled in
	 * onDestroy.
	 */
	TimerTask refreshTask;
	
	/**
	 * Closes the screen without writing anything back; the files read in onResume and saveClose
	 * are left untouched.
	 */
	public void cancelThis(View v)
	{
		finish();
	}
	
	// posterize: each channel is rounded down to a multiple of value
	public Bitmap applyPainting(Bitmap src, int value)
	{
		// Pixels are read row by row with stride equal to width, so pix[y*width+x] is the pixel at
		// (x, y).
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RY, GY, BY, A;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RY=Color.red(pix[index]);   
	        GY=Color.green(pix[index]);   
	        BY=Color.blue(pix[index]);  
	       
	        // Integer division floors each channel: with value 64, a channel of 200 gives 200/64 =
	        // 3, times 64 = 192, leaving only the levels 0, 64, 128 and 192. A value of 0 makes
	        // this throw ArithmeticException.
	        RY=(RY/value)*value;
	        GY=(GY/value)*value;
	        BY=(BY/value)*value;

	        A=A>255 ? 255 : A<0 ? 0 : A;
	        RY=RY>255 ? 255 : RY<0 ? 0 : RY;
	        GY=GY>255 ? 255 : GY<0 ? 0 : GY;
	        BY=BY>255 ? 255 : BY<0 ? 0 : BY;
	       
	        pix[index] =   Color.argb(A,RY,GY,BY);
	    }
		// The result is a fresh bitmap and src is only read, which lets onResume feed the same
		// thumbnail to every preset.
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}


	// sharpens by amplifying the difference to the next pixel in the row
	public Bitmap applySharpen(Bitmap src, int value)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RA, GA, BA, A,r1,g1,b1;
	    
	    // The loop stops one short because each pixel reads pix[index+1]; the last pixel is copied
	    // through unchanged.
	    for(int index=0; index < width*height-1; index++)   
	    {   
	        A=255;
	       
	        try
	        {
	        	A=Color.alpha(pix[index]);
	        	// Fully transparent pixels are skipped and keep their original value.
	        	if(A==0) continue;
	        }
	        catch (Exception e) {}
	        
	        RA=Color.red(pix[index]);   
	        GA=Color.green(pix[index]);   
	        BA=Color.blue(pix[index]);
	        
	        // The neighbour has not been overwritten yet because the loop moves forward. At the
	        // end of a row the neighbour is the first pixel of the next row.
	        r1=Color.red(pix[index+1]);   
	        g1=Color.green(pix[index+1]);   
	        b1=Color.blue(pix[index+1]);
	        
	        // With value 30, a channel of 100 next to 80 becomes 100 + (20*30/25) = 124; equal
	        // neighbours leave the pixel unchanged.
	        RA=RA+((RA-r1)*value/25);
	        GA=GA+((GA-g1)*value/25);
	        BA=BA+((BA-b1)*value/25);

	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        RA=RA>255 ? 255 : RA<0 ? 0 : RA;
	        GA=GA>255 ? 255 : GA<0 ? 0 : GA;
	        BA=BA>255 ? 255 : BA<0 ? 0 : BA;
	       
	        pix[index] =   Color.argb(A,RA,GA,BA);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}

	/**
	 * Builds a sepia tone through a weighted sum of the channels, then subtracts depth from blue
	 * only, so negative depth makes the result bluer.
	 */
	public Bitmap applySepia(Bitmap src, int depth)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RY, GY, BY, A;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RY=Color.red(pix[index]);   
	        GY=Color.green(pix[index]);   
	        BY=Color.blue(pix[index]);  
	       
	        // green and blue are computed from the already transformed channels
	        int r = (int) (RY * .393 + GY *.769 + BY * .189);
	        int g = (int) (r * .349 + GY *.686 + BY * .168);
	        // For grey 100,100,100: r = 135, then g = (int)(47.115 + 68.6 + 16.8) = 132, then b =
	        // (int)(36.72 + 70.488 + 13.1) = 120; with depth 30, blue ends at 90.
	        int b = (int) (r *.272 + g *.534 + BY * .131);
	        
	        RY=r;
	        GY=g;
	        BY=b-depth;

	        A=A>255 ? 255 : A<0 ? 0 : A;
	        RY=RY>255 ? 255 : RY<0 ? 0 : RY;
	        GY=GY>255 ? 255 : GY<0 ? 0 : GY;
	        BY=BY>255 ? 255 : BY<0 ? 0 : BY;
	       
	       
	        pix[index] =   Color.argb(A,RY,GY,BY);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}

	/**
	 * Scales each channel by its own percentage: -100 zeroes that channel, 0 leaves it, and 100
	 * doubles it before clamping.
	 */
	public Bitmap applyColors(Bitmap src, int red, int green, int blue)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);   

	    int A, r, g, b;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        r=Color.red(pix[index]);   
	        g=Color.green(pix[index]);   
	        b=Color.blue(pix[index]);   
	       
	        // Example: r = 200 with red = 100 gives 400, which the clamp below cuts to 255.
	        r=r+(r*red/100);
	        g=g+(g*green/100);
	        b=b+(b*blue/100);
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        r=r>255 ? 255 : r<0 ? 0 : r;

	        g=g>255 ? 255 : g<0 ? 0 : g;
	        b=b>255 ? 255 : b<0 ? 0 : b;
	       
	        
	        pix[index] = Color.argb(A,r,g,b);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}   

	/**
	 * Turns each pixel grey and then pushes the grey level away from 128 by balance percent, or
	 * toward it when balance is negative.
	 */
	public Bitmap applyBlackWhite(Bitmap src, int balance)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int YB, A, r,g,b;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        r=Color.red(pix[index]);   
	        g=Color.green(pix[index]);   
	        b=Color.blue(pix[index]);   
	       
	        YB= ((r+g+b)/3);
	        // With balance 30, a grey of 200 becomes 200 + 72*30/100 = 221 and a grey of 50
	        // becomes 50 - 23 = 27, since integer division truncates -2340/100 toward zero.
	        YB=YB+((YB-128)*balance/100);
	        r=YB;
	        g=YB;
	        b=YB;
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        r=r>255 ? 255 : r<0 ? 0 : r;
	        g=g>255 ? 255 : g<0 ? 0 : g;
	        b=b>255 ? 255 : b<0 ? 0 : b;

	        pix[index] =   Color.argb(A,r,g,b);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Tints the pixel's average brightness with the colour red, green, blue: full white gives
	 * exactly that colour and black stays black.
	 */
	public Bitmap applyDuotone(Bitmap src, int red, int green, int blue)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int YB, A, r,g,b;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	       
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        	// Fully transparent pixels are skipped and keep their original value.
	        	if(A==0) continue;
	        }
	        catch (Exception e) {}
	        
	        r=Color.red(pix[index]);   
	        g=Color.green(pix[index]);   
	        b=Color.blue(pix[index]);   
	       
	        YB= ((r+g+b)/3);
	        
	        // With a grey of 128 and the tint 0,128,255 the result is 0, 64, 128. For tint parts
	        // within 0..255 the clamps below never change anything.
	        r=(YB*red)/255;
	        g=(YB*green)/255;
	        b=(YB*blue)/255;
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        r=r>255 ? 255 : r<0 ? 0 : r;
	        g=g>255 ? 255 : g<0 ? 0 : g;
	        b=b>255 ? 255 : b<0 ? 0 : b;
	        
	        pix[index] =   Color.argb(A,r,g,b);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Scales each channel's distance from 128 by (100+value)/100: -100 collapses every channel to
	 * 128, and positive values spread them apart.
	 */
	public Bitmap applyContrast(Bitmap src, int value)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RA, GA, BA, A;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RA=Color.red(pix[index]);   
	        GA=Color.green(pix[index]);   
	        BA=Color.blue(pix[index]);  
	       
	        // With value -30, a channel of 200 becomes (72*70)/100 + 128 = 50 + 128 = 178.
	        RA=(((RA-128)*(100+value))/100)+128;
	        GA=(((GA-128)*(100+value))/100)+128;
	        BA=(((BA-128)*(100+value))/100)+128;
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        RA=RA>255 ? 255 : RA<0 ? 0 : RA;
	        GA=GA>255 ? 255 : GA<0 ? 0 : GA;
	        BA=BA>255 ? 255 : BA<0 ? 0 : BA;
	        
	       
	        pix[index] =   Color.argb(A,RA,GA,BA);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Changes only blue; red and green pass through unchanged.
	 */
	public Bitmap applyTemperature(Bitmap src, int temperature)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RA, GA, BA, A;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RA=Color.red(pix[index]);   
	        GA=Color.green(pix[index]);   
	        BA=Color.blue(pix[index]);  
	       
	        // Positive temperature removes that percentage of blue and negative adds it: a blue of
	        // 200 becomes 140 at 30, and 340 at -70, which is clamped to 255.
	        BA=(BA-(BA*temperature)/100);
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        RA=RA>255 ? 255 : RA<0 ? 0 : RA;
	        GA=GA>255 ? 255 : GA<0 ? 0 : GA;
	        BA=BA>255 ? 255 : BA<0 ? 0 : BA;
	       
	        pix[index] =   Color.argb(A,RA,GA,BA);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Moves each channel away from the pixel's plain average by value percent; -100 makes the
	 * pixel grey and positive values exaggerate colour differences.
	 */
	public Bitmap applySaturation(Bitmap src, int value)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);
	    int length = width * height;
	    int RY, GY, BY, A,Y;
	    
	    for(int index=0; index < length; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RY=Color.red(pix[index]);   
	        GY=Color.green(pix[index]);   
	        BY=Color.blue(pix[index]);  
	       
	        Y=(RY+GY+BY)/3;
	        
	        // Example: a red of 200 with an average of 150 and value 40 becomes 200 + 50*40/100 =
	        // 220.
	        RY=RY + (((RY-Y)*value)/100);
	        GY=GY + (((GY-Y)*value)/100);
	        BY=BY + (((BY-Y)*value)/100);

	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        RY=RY>255 ? 255 : RY<0 ? 0 : RY;
	        GY=GY>255 ? 255 : GY<0 ? 0 : GY;
	        BY=BY>255 ? 255 : BY<0 ? 0 : BY;
	       
	        pix[index] =   Color.argb(A,RY,GY,BY);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Brightens proportionally rather than by adding a constant, so black stays black: a channel
	 * of 100 with value 25 becomes 125.
	 */
	public Bitmap applyBrightness(Bitmap src, int value)
	{
		int width=src.getWidth();
	    int height=src.getHeight();
	    int[] pix = new int[width * height];
	    src.getPixels(pix, 0, width, 0, 0, width, height);

	    int RY, GY, BY, A;
	    
	    for(int index=0; index < width*height; index++)   
	    {   
	        A=255;
	        try
	        {
	        	A=Color.alpha(pix[index]); 
	        }
	        catch (Exception e) {}
	        
	        RY=Color.red(pix[index]);   
	        GY=Color.green(pix[index]);   
	        BY=Color.blue(pix[index]);  
	       
	        RY=RY + (RY*value)/100;
	        GY=GY + (GY*value)/100;
	        BY=BY + (BY*value)/100;
	        
	        A=A>255 ? 255 : A<0 ? 0 : A;
	        
	        RY=RY>255 ? 255 : RY<0 ? 0 : RY;
	        GY=GY>255 ? 255 : GY<0 ? 0 : GY;
	        BY=BY>255 ? 255 : BY<0 ? 0 : BY;
	       
	        pix[index] =   Color.argb(A,RY,GY,BY);
	    }
		Bitmap returnBitmap=Bitmap.createBitmap(width, height, Config.ARGB_8888);
		returnBitmap.setPixels(pix, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	/**
	 * Called from the layout; shows a progress dialog the user cannot dismiss, then starts the
	 * save on a separate thread. The dialog is handed to the task, so closing it is left to that
	 * task.
	 */
	public void saveClose(View v)
	{
			final ProgressDialog progressDialog=new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.applyingchanges));
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Decodes the "currimageorg" file on the main thread; if it is absent, decodeFile
			// yields null and that null is what FilterSaveTask receives.
			File file=new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimageorg");
			Bitmap sourceImage=BitmapFactory.decodeFile(file.getAbsolutePath());
			saveHandler=new Handler();
			// Both adjustment arguments are the constant 0 here, not the contrast and brightness
			// fields.
			saveThread=new FilterSaveTask(ActivityFilters.this, ((BitmapDrawable)currentImage.getDrawable()).getBitmap(), sourceImage, selectedFilter,0,0,progressDialog);
			saveThread.start();
	}
	
	public void filterClicked(View v)
	{
			int id=v.getId();
			// Maps the tapped view's id filter_N to the number N. An id outside
			// filter_1..filter_52 keeps the previous selection.
			if(id==R.id.filter_1) selectedFilter=1;
			else if(id==R.id.filter_2) selectedFilter=2;
			else if(id==R.id.filter_3) selectedFilter=3;
			else if(id==R.id.filter_4) selectedFilter=4;
			else if(id==R.id.filter_5) selectedFilter=5;
			else if(id==R.id.filter_6) selectedFilter=6;
			else if(id==R.id.filter_7) selectedFilter=7;
			else if(id==R.id.filter_8) selectedFilter=8;
			else if(id==R.id.filter_9) selectedFilter=9;
			else if(id==R.id.filter_10) selectedFilter=10;
			else if(id==R.id.filter_11) selectedFilter=11;
			else if(id==R.id.filter_12) selectedFilter=12;
			else if(id==R.id.filter_13) selectedFilter=13;
			else if(id==R.id.filter_14) selectedFilter=14;
			else if(id==R.id.filter_15) selectedFilter=15;
			else if(id==R.id.filter_16) selectedFilter=16;
			else if(id==R.id.filter_17) selectedFilter=17;
			else if(id==R.id.filter_18) selectedFilter=18;
			else if(id==R.id.filter_19) selectedFilter=19;
			else if(id==R.id.filter_20) selectedFilter=20;
			else if(id==R.id.filter_21) selectedFilter=21;
			else if(id==R.id.filter_22) selectedFilter=22;
			else if(id==R.id.filter_23) selectedFilter=23;
			else if(id==R.id.filter_24) selectedFilter=24;
			else if(id==R.id.filter_25) selectedFilter=25;
			else if(id==R.id.filter_26) selectedFilter=26;
			else if(id==R.id.filter_27) selectedFilter=27;
			else if(id==R.id.filter_28) selectedFilter=28;
			else if(id==R.id.filter_29) selectedFilter=29;
			else if(id==R.id.filter_30) selectedFilter=30;
			else if(id==R.id.filter_31) selectedFilter=31;
			else if(id==R.id.filter_32) selectedFilter=32;
			else if(id==R.id.filter_33) selectedFilter=33;
			else if(id==R.id.filter_34) selectedFilter=34;
			else if(id==R.id.filter_35) selectedFilter=35;
			else if(id==R.id.filter_36) selectedFilter=36;
			else if(id==R.id.filter_37) selectedFilter=37;
			else if(id==R.id.filter_38) selectedFilter=38;
			else if(id==R.id.filter_39) selectedFilter=39;
			else if(id==R.id.filter_40) selectedFilter=40;
			else if(id==R.id.filter_41) selectedFilter=41;
			else if(id==R.id.filter_42) selectedFilter=42;
			else if(id==R.id.filter_43) selectedFilter=43;
			else if(id==R.id.filter_44) selectedFilter=44;
			else if(id==R.id.filter_45) selectedFilter=45;
			else if(id==R.id.filter_46) selectedFilter=46;
			else if(id==R.id.filter_47) selectedFilter=47;
			else if(id==R.id.filter_48) selectedFilter=48;
			else if(id==R.id.filter_49) selectedFilter=49;
			else if(id==R.id.filter_50) selectedFilter=50;
			else if(id==R.id.filter_51) selectedFilter=51;
			else if(id==R.id.filter_52) selectedFilter=52;
			// Raised even when the id did not match any filter.
			filterChanged=true;
	}
	
	/**
	 * Starts a new FilterApplyTask with the current source and filter number; earlier threads are
	 * not stopped, so several can run at once.
	 */
	public void startFilterThread()
	{
		// The no-argument Handler constructor binds to the calling thread's looper and throws on a
		// thread without one, so this must run on a thread with a looper, such as the main thread.
		saveHandler=new Handler();
		filterThread=new FilterApplyTask(ActivityFilters.this, sourceBitmap, selectedFilter);
		filterThread.start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filters);
		
		currentImage=(ImageView)findViewById(R.id.currentImage);
		
		contrastSeekBar=(SeekBar)findViewById(R.id.contrastsb);
		contrastValue=(TextView)findViewById(R.id.contrastvalue);
		brightnessSeekBar=(SeekBar)findViewById(R.id.brightnesssb);
		brightnessValue=(TextView)findViewById(R.id.brightnessvalue);
		try
		{
			// The listeners are attached only after the initial progress is set, so setting it
			// here does not reach them.
			contrastSeekBar.setProgress(contrast+100);
			contrastValue.setText(Integer.toString(contrast));
		}
		catch (Exception e) {}
		contrastSeekBar.setOnSeekBarChangeListener(new FiltersContrastSeekListener(ActivityFilters.this));
		try
		{
			brightnessSeekBar.setProgress(brightness+100);
			brightnessValue.setText(Integer.toString(brightness));
		}
		catch (Exception e) {}
		brightnessSeekBar.setOnSeekBarChangeListener(new FiltersBrightnessSeekListener(ActivityFilters.this));
			
		timer=new Timer();
		handler=new Handler();
		refreshTask=new FiltersTimerTask(ActivityFilters.this);
		// The first run starts at once and then repeats every 200 ms on the Timer's own background
		// thread, not on the main thread.
		timer.schedule(refreshTask, 0, 200);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Passing 0, 0 turns off the transition animation for this screen.
			overridePendingTransition(0, 0);
		}
		catch (Exception e) {}
	}


	@Override
	public void onResume() {
		super.onResume();
		try
		{
			// If the file does not exist, the screen keeps whatever it showed before and no
			// thumbnails are drawn.
			File file=new File(Environment.getExternalStorageDirectory().toString()+"/.pelmeria","currimage");
			if(file.exists())
			{	
				// The full-size image is decoded and every preset below is computed on the main
				// thread during resume.
				sourceBitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
				currentImage.setImageBitmap(sourceBitmap);
			    filterChanged=true;
			    
			    
			    int finalWidth=100, finalHeight=100;
			    
			    // preview thumbnails: the shorter side is 100 px, aspect ratio kept
			    try
			    {
				    int srcWidth=sourceBitmap.getWidth();
				    int srcHeight=sourceBitmap.getHeight();
				    
				    if(srcWidth>srcHeight)
				    {
				    	finalHeight=100;
				    	// For a 400x300 image this gives 133x100; a zero side throws
				    	// ArithmeticException inside this try and leaves the default 100x100.
				    	finalWidth=100*srcWidth/srcHeight;
				    }	
				    else
				    {
				    	finalWidth=100;
				    	finalHeight=100*srcHeight/srcWidth;
				    }
			    }
			    catch (Exception e) {}
			    
			    Bitmap sourceBitmapSm= Bitmap.createScaledBitmap(sourceBitmap, finalWidth, finalHeight, true);
			    
			    // Each preset view gets the small copy run through one pixel method with a fixed
			    // parameter; the view id's suffix and the argument must be kept in step with the
			    // filter numbers used by the tasks.
			    ImageView colorsImage=(ImageView)findViewById(R.id.sepia_1);
				colorsImage.setImageBitmap(applySepia(sourceBitmapSm, -60));
				colorsImage=(ImageView)findViewById(R.id.sepia_2);
				colorsImage.setImageBitmap(applySepia(sourceBitmapSm, -30));
				colorsImage=(ImageView)findViewById(R.id.sepia_3);
				colorsImage.setImageBitmap(applySepia(sourceBitmapSm, 0));
				colorsImage=(ImageView)findViewById(R.id.sepia_4);
				colorsImage.setImageBitmap(applySepia(sourceBitmapSm, 30));
				colorsImage=(ImageView)findViewById(R.id.sepia_5);
				colorsImage.setImageBitmap(applySepia(sourceBitmapSm, 60));
				
				colorsImage=(ImageView)findViewById(R.id.colors_1);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, -100, 0, 0));
				colorsImage=(ImageView)findViewById(R.id.colors_2);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, -100, 0, 100));
				colorsImage=(ImageView)findViewById(R.id.colors_3);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 0, 0, -100));
				colorsImage=(ImageView)findViewById(R.id.colors_4);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 0, 0, 100));
				colorsImage=(ImageView)findViewById(R.id.colors_5);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 0, 100, 100));
				colorsImage=(ImageView)findViewById(R.id.colors_6);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 100, 0, -100));
				colorsImage=(ImageView)findViewById(R.id.colors_7);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 100, 0, 0));
				colorsImage=(ImageView)findViewById(R.id.colors_8);
				colorsImage.setImageBitmap(applyColors(sourceBitmapSm, 100, 0, 100));
				
				colorsImage=(ImageView)findViewById(R.id.duotone_1);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 0,128,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_2);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 0,255,0));
				colorsImage=(ImageView)findViewById(R.id.duotone_3);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 0,255,128));
				colorsImage=(ImageView)findViewById(R.id.duotone_4);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 0,255,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_5);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,0,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_6);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,128,0));
				colorsImage=(ImageView)findViewById(R.id.duotone_7);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,128,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_8);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,255,0));
				colorsImage=(ImageView)findViewById(R.id.duotone_9);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,255,128));
				colorsImage=(ImageView)findViewById(R.id.duotone_10);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 128,255,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_11);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,0,128));
				colorsImage=(ImageView)findViewById(R.id.duotone_12);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,0,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_13);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,128,0));
				colorsImage=(ImageView)findViewById(R.id.duotone_14);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,128,128));
				colorsImage=(ImageView)findViewById(R.id.duotone_15);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,128,255));
				colorsImage=(ImageView)findViewById(R.id.duotone_16);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,255,0));
				colorsImage=(ImageView)findViewById(R.id.duotone_17);
				colorsImage.setImageBitmap(applyDuotone(sourceBitmapSm, 255,255,128));
				
				// Negative balance flattens the grey toward 128 and positive balance stretches it
				// apart.
				colorsImage=(ImageView)findViewById(R.id.blackwhite_1);
				colorsImage.setImageBitmap(applyBlackWhite(sourceBitmapSm, -30));
				colorsImage=(ImageView)findViewById(R.id.blackwhite_2);
				colorsImage.setImageBitmap(applyBlackWhite(sourceBitmapSm, 0));
				colorsImage=(ImageView)findViewById(R.id.blackwhite_3);
				colorsImage.setImageBitmap(applyBlackWhite(sourceBitmapSm, 30));
				colorsImage=(ImageView)findViewById(R.id.blackwhite_4);
				colorsImage.setImageBitmap(applyBlackWhite(sourceBitmapSm, 75));
				
				colorsImage=(ImageView)findViewById(R.id.contrast_1);
				colorsImage.setImageBitmap(applyContrast(sourceBitmapSm, -30));
				colorsImage=(ImageView)findViewById(R.id.contrast_2);
				colorsImage.setImageBitmap(applyContrast(sourceBitmapSm, 30));
				colorsImage=(ImageView)findViewById(R.id.contrast_3);
				colorsImage.setImageBitmap(applyContrast(sourceBitmapSm, 60));
				
				colorsImage=(ImageView)findViewById(R.id.temp_1);
				colorsImage.setImageBitmap(applyTemperature(sourceBitmapSm, -70));
				colorsImage=(ImageView)findViewById(R.id.temp_2);
				colorsImage.setImageBitmap(applyTemperature(sourceBitmapSm, -30));
				colorsImage=(ImageView)findViewById(R.id.temp_3);
				colorsImage.setImageBitmap(applyTemperature(sourceBitmapSm, 30));
				colorsImage=(ImageView)findViewById(R.id.temp_4);
				colorsImage.setImageBitmap(applyTemperature(sourceBitmapSm, 60));
				
				colorsImage=(ImageView)findViewById(R.id.saturate_1);
				colorsImage.setImageBitmap(applySaturation(sourceBitmapSm, -60));
				colorsImage=(ImageView)findViewById(R.id.saturate_2);
				colorsImage.setImageBitmap(applySaturation(sourceBitmapSm, -25));
				colorsImage=(ImageView)findViewById(R.id.saturate_3);
				colorsImage.setImageBitmap(applySaturation(sourceBitmapSm, 40));
				colorsImage=(ImageView)findViewById(R.id.saturate_4);
				colorsImage.setImageBitmap(applySaturation(sourceBitmapSm, 75));
				
				colorsImage=(ImageView)findViewById(R.id.bright_1);
				colorsImage.setImageBitmap(applyBrightness(sourceBitmapSm, 25));
				colorsImage=(ImageView)findViewById(R.id.bright_2);
				colorsImage.setImageBitmap(applyBrightness(sourceBitmapSm, 50));
				
				colorsImage=(ImageView)findViewById(R.id.sharp_1);
				colorsImage.setImageBitmap(applySharpen(sourceBitmapSm, 30));
				colorsImage=(ImageView)findViewById(R.id.sharp_2);
				colorsImage.setImageBitmap(applySharpen(sourceBitmapSm, 60));
				
				colorsImage=(ImageView)findViewById(R.id.painting_1);
				// Larger steps give fewer levels: 64 keeps four per channel, 96 keeps three (0,
				// 96, 192), and 128 keeps two.
				colorsImage.setImageBitmap(applyPainting(sourceBitmapSm, 64));
				colorsImage=(ImageView)findViewById(R.id.painting_2);
				colorsImage.setImageBitmap(applyPainting(sourceBitmapSm, 96));
				colorsImage=(ImageView)findViewById(R.id.painting_3);
				colorsImage.setImageBitmap(applyPainting(sourceBitmapSm, 128));
				
			}
		}
		catch (Exception e) {}
	}

	/**
	 * Timer.cancel stops future runs, but a run already in progress still completes after this
	 * returns.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the 200 ms refresh that onCreate started.
		timer.cancel();
	}
}
