/*
 * Applies a coloured gradient effect to an image from external storage and lets the user set it
 * with a strength slider, an angle spinner and a colour picker dialog. It previews the effect and
 * saves it. mode, amount and color hold the settings, and startEffect passes them with bitmap to a
 * FxGradientRenderTask thread. saveClose passes them with the displayed bitmap and the decoded
 * original to a GradientSaveTask with a progress dialog. The colour dialog copies the red, green
 * and blue components into the saved fields before showing three sliders, and their listeners and
 * the confirm listener all receive this activity.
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
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import xsoftstudio.photoeditor.R;

public class ActivityFx1 extends android.support.v7.app.AppCompatActivity {
    //Values
    int mode = 3;
    /**
     * Starts at 75 and is shown on the SeekBar and its label in onCreate.
     */
    int amount = 75;
    int red = 255;
    int green = 64;
    int blue = 64;

    /**
     * Evaluated once at construction, so Color.rgb(255, 64, 64) gives an opaque red; later changes
     * to red, green or blue do not update it by themselves.
     */
    int color = Color.rgb(red, green, blue);
    /**
     * Spinner labels, in degrees as text.
     */
    String angleOptions[] = {"0", "90", "180", "270"};

    //Items
    ImageView imageView;
    SeekBar seekBar;
    AppCompatSpinner angleSpinner;
    ArrayAdapter angleAdapter;
    ImageView colorPreview;
    TextView valueText;
    Bitmap bitmap;
    Timer timer;
    Handler handler;
    Handler saveHandler;
    TimerTask timerTask;
    Thread effectThread;
    Thread saveThread;

    //Some needed temp vars
    int savedRed;
    int savedGreen;
    int savedBlue;
    /**
     * Together with the three fields above, this is a copy of the colour taken each time the
     * dialog opens.
     */
    int savedColor;
    //Is image changed?
    boolean changed = false;


    public void cancelThis(View v) {
        finish();
    }

    /**
     * Each slider is set to its saved component before its listener is attached, so these starting
     * values are not reported to the listeners.
     */
    public void fx1ColorClicked(View v) {
        //Store current color
        savedRed = red;
        savedGreen = green;
        savedBlue = blue;
        savedColor = color;

        LayoutInflater inflater = LayoutInflater.from(this);
        // With a null parent, the layout root's own layout_ attributes from XML are not applied.
        LinearLayout alertView = (LinearLayout) inflater.inflate(R.layout.colorchooser, null);

        ImageView preview = (ImageView) alertView.findViewById(R.id.color_preview);
        preview.setBackgroundColor(savedColor);

        SeekBar sb1 = (SeekBar) alertView.findViewById(R.id.colorchoosersb1);
        SeekBar sb2 = (SeekBar) alertView.findViewById(R.id.colorchoosersb2);
        SeekBar sb3 = (SeekBar) alertView.findViewById(R.id.colorchoosersb3);

        TextView tv1 = (TextView) alertView.findViewById(R.id.colorchooservalue1);
        TextView tv2 = (TextView) alertView.findViewById(R.id.colorchooservalue2);
        TextView tv3 = (TextView) alertView.findViewById(R.id.colorchooservalue3);

        sb1.setProgress(savedRed);
        sb2.setProgress(savedGreen);
        sb3.setProgress(savedBlue);

        tv1.setText(Integer.toString(savedRed));
        tv2.setText(Integer.toString(savedGreen));
        tv3.setText(Integer.toString(savedBlue));


        sb1.setOnSeekBarChangeListener(new RedSliderListener(this, preview, tv1));
        sb2.setOnSeekBarChangeListener(new GreenSliderListener(this, preview, tv2));
        sb3.setOnSeekBarChangeListener(new BlueSliderListener(this, preview, tv3));

        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);


        dialog.setTitle(getResources().getString(R.string.choosecolor));

        dialog.setView(alertView);


        // Only a positive button is added, and its listener gets this activity.
        dialog.setPositiveButton(getString(R.string.ok), new ColorDialogConfirmListener(this));


        dialog.show();


    }


    //The heart function start effect rendering
    public void startEffect() {
        // Handler() ties to the calling thread's looper, so this must be called on the UI thread.
        saveHandler = new Handler();

        effectThread = new FxGradientRenderTask(this, bitmap, mode, amount, color);
        effectThread.start();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fx1);

        imageView = (ImageView) findViewById(R.id.currentImage);
        seekBar = (SeekBar) findViewById(R.id.fx1sb);
        valueText = (TextView) findViewById(R.id.fx1value);
        colorPreview = (ImageView) findViewById(R.id.fx1color_preview);

        //Set color preview background
        colorPreview.setBackgroundColor(color);


        angleSpinner = (AppCompatSpinner) findViewById(R.id.angle_spinner);
        // The closed spinner uses the app's spinner_item layout, and the open list uses the
        // platform's default dropdown row.
        angleAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.spinner_item, angleOptions);
        angleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        angleSpinner.setAdapter(angleAdapter);

        angleSpinner.setOnItemSelectedListener(new FxSpinnerListener(this));



        //Default value is 2 (180 degrees)
        angleSpinner.setSelection(2);

        try {
            //Setting default SeekBar/text
            seekBar.setProgress(amount);
            valueText.setText(Integer.toString(amount));
        } catch (Exception e) {
            //Fail silently, lol
        }

        // Attached after setProgress, so the default 75 is not reported to FxSeekBarListener.
        seekBar.setOnSeekBarChangeListener(new FxSeekBarListener(this));


        timer = new Timer();
        handler = new Handler();

        timerTask = new Fx1TimerTask(this);

        // With zero delay the first run can come before onResume has set bitmap.
        timer.schedule(timerTask, 0, 200);


    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            overridePendingTransition(0, 0);

        } catch (Exception e) {
            //Fail silently, lol
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            File imgFile = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria/currimage");
            if (imgFile.exists()) {
                bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                imageView.setImageBitmap(bitmap);
                changed = true;

            }

        } catch (Exception e) {
            //fail silently
        }


    }

    public void saveClose(View v) {
        //Show progress dialog, then apply the effect to the original image
        final ProgressDialog progDialog = new ProgressDialog(this);
        progDialog.setMessage(getString(R.string.applyingchanges));
        progDialog.setCancelable(false);
        progDialog.show();

        File file = new File(Environment.getExternalStorageDirectory().toString() + "/.pelmeria", "currimageorg");
        Bitmap orgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        saveHandler = new Handler();
        // The save task gets the same mode, amount and color that the preview uses.
        saveThread = new GradientSaveTask(this,
                ((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                orgBitmap, mode, amount, color, progDialog);
        saveThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
