/*
 * Runs the main screen: a navigation drawer and six popup menus route actions to listener classes,
 * and image work is handed to threads started here, most given a non-cancelable ProgressDialog and
 * a freshly made Handler. Edited images come back through files, not activity results: onResume
 * reloads .pelmeria/currimage and the preview-size setting, then opens a view or send intent once,
 * guarded by intentHandled. onCreate reads preferences, steps the launch counter and may start the
 * update check. Back presses close the drawer, then ask for a rating until rated, then need a
 * second press to exit.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import xsoftstudio.photoeditor.R;

/**
 * Main editing screen. The working image is kept in files under the hidden .pelmeria folder on
 * external storage, and exports go to the visible pelmeRia folder.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
	
	// Needed for Image Manipulation
	ImageView imageView;
	/**
	 * Set true in onResume once .pelmeria/currimage exists; saveImage, filtersClicked and
	 * framesClicked refuse to go on without it. Nothing in this class sets it back to false.
	 */
	boolean hasImage = false;
	/**
	 * Full-size decode of .pelmeria/currimage, replaced on each resume where that file exists.
	 */
	Bitmap bitmap;
	/**
	 * Recreated in saveImage on the calling thread's looper just before ExportImageTask starts,
	 * replacing any earlier one.
	 */
	Handler saveHandler;
	Thread saveThread;
	/**
	 * These defaults match previewSize 1; onResume resets both dimensions from the
	 * previewimagesize preference.
	 */
	int previewWidth = 720;
	int previewHeight = 1280;
	String fileName = "";
	
	// Threads, Handlers and Intents
	Handler openHandler;
	/**
	 * Used only to post the delayed ResetFlagRunnable in onBackPressed.
	 */
	Handler delayHandler;
	Thread openThread;
	
	/**
	 * Stops the launching intent from reopening its image on every resume; onSaveInstanceState and
	 * onRestoreInstanceState carry it across recreation, so rotating the screen does not open the
	 * image again.
	 */
	boolean intentHandled = false;

	
	// Needed for waiting inorder to close
	boolean exitPending = false;

	// Needed for Ratings
	boolean appRated=false;
	/**
	 * Stored under getprocount and advanced once per onCreate through 1, 2, 3, 4, 5 and back to 0:
	 * a stored 2 becomes 3, a stored 5 becomes 0.
	 */
	int launchCount=0;
	
	// Needed for Settings
	boolean notifyMediaStore = true;
	/**
	 * 1 selects 720 x 1280, 2 selects 1080 x 1920, and any other value 480 x 800.
	 */
	int previewSize=1;
	
	// Needed for Navigation drawer
	NavigationView navigationView;
	DrawerLayout drawerLayout;
	
	// Intent that will be used more than once (for making and reusing Intents easily)
	Intent intent;
	
	// Needed for SharedPreferences
	SharedPreferences prefs;
	/**
	 * Made once in onCreate from prefs; commit there writes synchronously before the update check
	 * may start.
	 */
	SharedPreferences.Editor prefsEditor;
	/**
	 * Read from the checkupdate preference; when true, onCreate calls checkForUpdate.
	 */
	boolean checkUpdates = true;
	// Installed version name, compared with the store's by VersionUpdateRunnable
	String installedVersion;
	
	/**
	 * Turns a content or file URI into a filesystem path and loads it on ImageLoadThread. For
	 * content URIs the path is read from the first row's MediaStore DATA column; any other scheme
	 * returns at once with no dialog or message. A null scheme or a failed query throws and ends
	 * in the error toast.
	 */
	public void openUri(Uri uri){
		try{
			String path;
			
			if(uri.getScheme().equals("content")){
				
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			    cursor.moveToFirst();
			    
				int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			    
			    path = cursor.getString(index);
			    
			    cursor.close();
			}else if(uri.getScheme().equals("file")){
				
				path = uri.getPath();
				
			}else{
				return;
			}
			
			// The blank placeholder replaces the old image while the new one loads.
			imageView.setImageResource(R.drawable.blankimage);
			
			// We need a progress dialog
			ProgressDialog pd = new ProgressDialog(this);
			
			// Set the ProgressDialog
			pd.setMessage(getString(R.string.openingimage));
			pd.setCancelable(false);
			pd.show();
			
			// Bound to the calling thread's looper and handed to ImageLoadThread together with the
			// path and the dialog.
			Handler h = new Handler();
			
			ImageLoadThread imageLoadThread = new ImageLoadThread(this, path, h, pd);
			imageLoadThread.start();
		}catch(Exception e){
			Toast.makeText(getApplicationContext(),getString(R.string.erroropeningimage), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * name has no extension. The media scan below assumes the export lands at pelmeRia/<name>.png.
	 */
	public void saveImage(String name){
		// Without a loaded image only a short toast appears; otherwise ExportImageTask starts with
		// the name and a dialog the user cannot cancel.
		if(!hasImage){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
		}else{
			ProgressDialog pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.saving));
			pd.setCancelable(false);
			pd.show();
			
			saveHandler = new Handler();
			
			saveThread = new ExportImageTask(this, name, pd);
			saveThread.start();
			
			// Controlled by the notifymediastore setting read in onResume; a failure building or
			// sending the broadcast is ignored.
			if(notifyMediaStore){
				try{	
					intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + "/pelmeRia/" + name + ".png")));
					sendBroadcast(intent);
				}catch(Exception e){
					// Do nothing
				}
			}
		}
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps, so the user must choose: the
	 * positive button goes to OpenPlayStoreListener and the negative one to UpdateNotNowListener.
	 */
	public void showUpdateDialog(String versionName, String changes){
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
			builder.setTitle(getResources().getString(R.string.updateavailable));
			builder.setMessage(getResources().getString(R.string.newversion) + " : " + versionName + "\n\n" + getResources().getString(R.string.whatsnew) + " : " + "\n\n" + changes);
			builder.setCancelable(false);
			
			builder.setPositiveButton(getResources().getString(R.string.update), new OpenPlayStoreListener(this));
			builder.setNegativeButton(getResources().getString(R.string.notnow), new UpdateNotNowListener(this));
			
			builder.show();
		}catch(Exception e) {}
	}

	/*
	 * This is the listener when an item in navigation drawer is clicked
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Items are matched by id and unknown ids do nothing. The drawer is then closed whatever
		// the item, and true is returned even when handling throws, so the tap always counts as
		// handled.
		try{
			// Handle Open File
			if (item.getItemId() == R.id.nav_open) {
				openFilePicker();

			}else if (item.getItemId() == R.id.nav_settings) {

				try{
					// Settings and About open without a loaded image, unlike filters and frames.
					intent = new Intent(getApplicationContext(), ActivitySettings.class);
					
					try{
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					}catch(Exception e){}
					
					startActivity(intent);
				}catch(Exception e){}

			} else if (item.getItemId() == R.id.nav_about) {

				try{
					intent = new Intent(getApplicationContext(), ActivityAbout.class);
					
					try{
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					}catch(Exception e){}
					
					startActivity(intent);
				}catch(Exception e){}

			} else if (item.getItemId() == R.id.nav_quit) {
				finish();
			}
			
			drawerLayout.closeDrawer(Gravity.START);
		}catch(Exception e){}

		return true;
	}

	/**
	 * Like editClicked, effectsClicked, enhanceClicked, menuClicked and toolsClicked, this shows a
	 * popup from one menu resource and hands its item clicks to one listener class: popupmenu3 to
	 * ColorMenuListener here. Setting the listener after show still works, since item taps arrive
	 * later as UI events.
	 */
	public void adjustClicked(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
	
			getMenuInflater().inflate(R.menu.popupmenu3, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new ColorMenuListener(this));
		}catch(Exception e){
			
		}
	}

	public void editClicked(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
	
			getMenuInflater().inflate(R.menu.popupmenu2, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new TransformMenuListener(this));
		}catch(Exception e){}
	}

	public void effectsClicked(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
	
			getMenuInflater().inflate(R.menu.popupmenu1, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new EffectsMenuListener(this));
		}catch(Exception e){}
	}
	
	public void enhanceClicked(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
	
			getMenuInflater().inflate(R.menu.popupmenu7, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new OthersMenuListener(this));
		}catch(Exception e){}
	}

	/**
	 * Opens ActivityFilters only when hasImage is true, otherwise shows the no-file toast;
	 * framesClicked does the same for ActivityFrames.
	 */
	public void filtersClicked(View v) {

		try{
			if (hasImage) {
				intent = new Intent(getApplicationContext(), ActivityFilters.class);
				
				try{
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				}catch(Exception e){}
				
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
	
			}
		}catch(Exception e){}
	}
	
	public void framesClicked(View v) {

		try{
			if (hasImage) {
				intent = new Intent(getApplicationContext(), ActivityFrames.class);
				
				try{
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				}catch(Exception e){}
				
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
	
			}
		}catch(Exception e){}
	}

	/**
	 * Request code 999 must match the only case in onActivityResult. This method catches nothing;
	 * both callers wrap it in try, so a device with no picker fails silently.
	 */
	public void openFilePicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 999);
	}
	
	/**
	 * The EditText is handed to InputConfirmListener on the OK button, and the cancel button goes
	 * to SaveAsCancelListener.
	 */
	public void showSaveDialog(){
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);

			final EditText input = new EditText(MainActivity.this);
			input.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));

			alert.setTitle(getResources().getString(R.string.saveas));

			alert.setMessage(getResources().getString(R.string.entername));
			alert.setView(input);

			alert.setIcon(R.drawable.savefile);

			alert.setPositiveButton(getResources().getString(R.string.ok), new InputConfirmListener(this, input));

			alert.setNegativeButton(getResources().getString(R.string.cancel), new SaveAsCancelListener(this));

			alert.show();
		}catch(Exception e){}
	}

	/**
	 * Unlike most starters here this method has no try, so a failure creating the dialog or thread
	 * reaches the caller; processImage is the same.
	 */
	public void setWallpaper(){
		// We need a progress dialog
		ProgressDialog pd = new ProgressDialog(this);
		
		// Set the ProgressDialog
		pd.setMessage(getString(R.string.settingwall));
		pd.setCancelable(false);
		pd.show();
		
		Handler h = new Handler();
		
		SetWallpaperThread setWallpaperThread = new SetWallpaperThread(this, h, pd);
		setWallpaperThread.start();
	}

	/**
	 * CopyToTempThread gets a Handler on the calling thread's looper and a dialog the user cannot
	 * cancel.
	 */
	public void processImage() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.working));
		pd.setCancelable(false);
		pd.show();
		
		Handler h = new Handler();
		
		CopyToTempThread copyThread = new CopyToTempThread(this, h, pd);
		copyThread.start();
	}

	public void menuClicked(View v) {
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
	
			getMenuInflater().inflate(R.menu.popupmenu5, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
		}catch(Exception e){}
	}
	
	/**
	 * Reads the size of .pelmeria/currimageorg and its length in bytes.
	 */
	public void showDetails(){
		// The dialog reports the full-size original, currimageorg, not the preview shown in
		// imageView.
		try{
			LayoutInflater inflater = LayoutInflater.from(this);
			
			LinearLayout listItem = (LinearLayout)inflater.inflate(R.layout.detailslayout, null);
			
			TextView resolution = (TextView)listItem.findViewById(R.id.resolution);
			TextView fileSize = (TextView)listItem.findViewById(R.id.filesize);
			
			// Decode image size
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // Only bounds are decoded: outWidth and outHeight are filled without allocating
		    // pixels, so a large original costs no bitmap memory.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimageorg" , options);

		    int width = options.outWidth, height = options.outHeight;
		    
		    String res = Integer.toString(width) + " x " + Integer.toString(height);
			
			File currOrgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimageorg");
			
			// File.length returns 0 when the file doesn't exist, which shows as 0.0 KB.
			long fileBytes = currOrgFile.length();
			
			String fileSizeText="";
			
			// fileBytes/104857 counts tenths of a megabyte. For example, 2,621,440 bytes gives 25, shown
			// as "2.5 MB". Below 1 MB, an integer is passed to Float.toString, so 512,000 bytes
			// shows "500.0 KB".
			if(fileBytes>=(1024*1024)){
				// Megabytes with one decimal place
				int tenthsOfMb=(int)(fileBytes/104857);
		    	
		    	fileSizeText=Float.toString(tenthsOfMb/10.0F) + " MB";
			}else{
				fileSizeText=Float.toString((int)(fileBytes/1024)) + " KB";
			}

			resolution.setText(res);
			fileSize.setText(fileSizeText);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(R.string.details));
			builder.setView(listItem);
			builder.show();
		}catch(Exception e){
			// The toast shows the exception's own message instead of a fixed string.
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Toggles the drawer: closes it when open, opens it otherwise.
	 */
	public void navButtonClicked(View view) {
		try{
			if (drawerLayout.isDrawerOpen(Gravity.START))
				drawerLayout.closeDrawer(Gravity.START);
			else
				drawerLayout.openDrawer(Gravity.START);
		}catch(Exception e){}
	}
	
	public void openFile(View v){
		try{
	        openFilePicker();
		}catch(Exception e){}
    }

	/**
	 * openHandler is also recreated in onActivityResult, so the field holds whichever Handler was
	 * made last; VersionCheckThread receives the activity itself.
	 */
	public void checkForUpdate(){
		try{
			openHandler = new Handler();
			
			VersionCheckThread versionCheck = new VersionCheckThread(this);
			versionCheck.start();
		}catch(Exception e){}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent returnedIntent) {
		super.onActivityResult(requestCode, resultCode, returnedIntent);
		
		try{
			// Only request code 999 from openFilePicker is acted on; a result that is not
			// RESULT_OK does nothing.
			switch (requestCode) {
			case 999:
				if (resultCode == RESULT_OK) {
	            	
	                if (returnedIntent == null){
	                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.unabletochoosepic), Toast.LENGTH_SHORT).show();
	                }else{
	                	
	                	imageView.setImageResource(R.drawable.blankimage);
	                	
	                	// We need a progress dialog
	                	ProgressDialog pd = new ProgressDialog(this);
	                	
	                	// Set the ProgressDialog
	                	pd.setMessage(getString(R.string.openingimage));
	                	pd.setCancelable(false);
	                	pd.show();
	                	
	                	openHandler = new Handler();
	                	
	                	// The stream is opened here on the UI thread and passed still open to
	                	// StreamImageLoadThread; a URI that can't be opened throws and reaches the
	                	// unabletochoosepic toast below.
	                	openThread = new StreamImageLoadThread(this, getContentResolver().openInputStream(returnedIntent.getData()), pd); 
	                	openThread.start();
	                	
	                }
	                
	            }
				break;
			}
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.unabletochoosepic), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Checks run in order: an open drawer is closed first. While appRated is false, each press
		// only shows the rating dialog, and this method does not exit. Once rated, the first press
		// sets exitPending, shows a toast and posts ResetFlagRunnable for 2000 ms; a press while
		// exitPending is still true runs the default back handling. Any exception also falls back
		// to the default.
		try{
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawer(Gravity.START);
			} else {
				if(!appRated){
					try{
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
	
						builder.setTitle(getResources().getString(R.string.rateieffects));
	
						builder.setMessage(getResources().getString(R.string.rateieffectsdiscription));
	
						builder.setPositiveButton(getResources().getString(R.string.ok),new RateAppClickListener(this));
	
						builder.setNegativeButton(getResources().getString(R.string.notnow), new RateNotNowListener(this));
	
						builder.show();
					}catch(Exception e){}
				}else{
					if(!exitPending){
						exitPending = true;
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.pressagaintoexit), Toast.LENGTH_SHORT).show();
	
						delayHandler = new Handler();
						delayHandler.postDelayed(new ResetFlagRunnable(this), 2000);
					}else{
						super.onBackPressed();
					}
				}		
			}
		}
		catch(Exception e){
			super.onBackPressed();
		}
	}

	public void goBack(){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		imageView = (ImageView) findViewById(R.id.currentImage);

		try{
			// If this fails, prefs stays null, so the settings read in onResume throw and are
			// swallowed, leaving 720 x 1280 and media-store notification on.
			prefs = getApplicationContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
			prefsEditor = prefs.edit();
			
			checkUpdates = prefs.getBoolean("checkupdate", true);
			appRated = prefs.getBoolean("rateapp", false);
			launchCount = prefs.getInt("getprocount", 0);
			
			if(launchCount >= 5){
				launchCount = 0;
			}else{
				launchCount++;
			}
	
			prefsEditor.putInt("getprocount", launchCount);
			prefsEditor.commit();
	
			if (checkUpdates) {
				checkForUpdate();
			}
		}catch(Exception e){
			
		}
		
		// Create directories if not found
		try{
			// mkdirs returns false without throwing when a folder already exists, so this can run
			// on every launch.
			File dotIeffectFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria");
			dotIeffectFile.mkdirs();
			
			File ieffectFile = new File(Environment.getExternalStorageDirectory().toString() + "/pelmeRia");
			ieffectFile.mkdirs();
		}catch(Exception e){}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
		
		// The framework calls this only with a saved bundle; a missing key gives false.
		try{
			// Restore state members from saved instance
			intentHandled = savedInstanceState.getBoolean("intenthandled", false);	
		}catch(Exception e){}
	}
	
	/**
	 * Child editors, such as the brightness screen, write .pelmeria/currimage and then finish. The
	 * file is therefore reloaded on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		try{
			// Decoded at full size on the main thread on each resume; if the file is absent,
			// hasImage, bitmap and the view keep their previous values.
			File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
			
			if(file.exists()){
				hasImage = true;
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				imageView.setImageBitmap(bitmap);
			}
		}catch(Exception e){}
		
		try{
			// Get settings
			previewSize = prefs.getInt("previewimagesize", 1);
			notifyMediaStore = prefs.getBoolean("notifymediastore", true);
			
			if(previewSize == 1){
				previewWidth = 720;
				previewHeight = 1280;
			}else if(previewSize == 2){
				previewWidth = 1080;
				previewHeight = 1920;
			}else{
				previewWidth = 480;
				previewHeight = 800;
			}
		}catch(Exception e){}
		
		// Handle intent
		try{
			// A data URI takes priority; otherwise a send intent with a MIME type supplies the
			// image through EXTRA_STREAM. A null action throws here and is swallowed, so such an
			// intent is ignored.
			if((getIntent().getData() != null) && !intentHandled){
				
				Uri uri = getIntent().getData();
				
				// Start Opening image
				openUri(uri);
				
				// Set after openUri returns even if it failed inside, because openUri catches its
				// own errors, so each intent is tried only once.
				intentHandled = true;
				
			}else if(getIntent().getAction().equals(Intent.ACTION_SEND) && (getIntent().getType() != null) && !intentHandled){
				Uri uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
				
				// Start Opening image
				openUri(uri);
				
				intentHandled = true;
			}
		}catch(Exception e){
		}
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		try{
			savedInstanceState.putBoolean("intenthandled", intentHandled);
		}catch(Exception e){}
		
	    // Always call the superclass so it can save the view hierarchy state
	    super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	public void saveClicked(View v) {
		// A millisecond timestamp, so repeated taps get distinct names unless two fall in the same
		// millisecond.
		saveImage(Long.toString(System.currentTimeMillis()));
	}
	
	public void toolsClicked(View view){
		try{
			PopupMenu popupMenu = new PopupMenu(MainActivity.this, view);
	
			getMenuInflater().inflate(R.menu.popupmenu4, popupMenu.getMenu());
			popupMenu.show();
			popupMenu.setOnMenuItemClickListener(new FilterMenuListener(this));
		}catch(Exception e){}
	}    

}
