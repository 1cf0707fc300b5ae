/*
 * Previews the working image cut to a chosen shape with a border, and saves the result. onResume
 * decodes currimage from .pelmeria on external storage. shapeClicked, the border size spinner and
 * the colour dialog set shape, borderSize and the border colour fields. startProcessing passes
 * these to a ShapeCropTask thread, and onCreate schedules ShapeCropRefreshTimerTask every 200 ms.
 * The isInside helpers test one integer point, given relative to a shape centre, against
 * rectangles, circles, triangles and composed outlines. saveClose decodes currimageorg and starts
 * ShapeCropWorker with it and the shown bitmap.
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

public class ActivityShapeCrop extends android.support.v7.app.AppCompatActivity {
    Handler timerHandler;
    Handler workHandler;
    TimerTask timerTask;
    Thread processThread;
    Thread saveThread;
    Bitmap image;
    ImageView imageView;
    /**
     * Set by shapeClicked to a value from 0 to 9.
     */
    int shape=0;
    boolean changed=false;
    /**
     * Starts at 10, which matches sizeValues[5], the item onCreate selects.
     */
    int borderSize=10;
    int borderRed=255;
    int borderGreen=255;
    int borderBlue=255;
    /**
     * Computed once from the initial components, so it starts as white, rgb(255,255,255). Later
     * changes to the components do not update it automatically.
     */
    int borderColor=Color.rgb(borderRed,borderGreen,borderBlue);
    AppCompatSpinner sizeSpinner;
    ArrayAdapter sizeAdapter;
    ImageView colorPreview;
    /**
     * The spinner entries. Index 5 is "10".
     */
    String[] sizeValues={"0","2","4","6","8","10","15","20","30","40","50"};

    /**
     * A snapshot of the border colour taken as the colour dialog opens.
     */
    int savedRed;
    int savedGreen;
    int savedBlue;
    int savedColor;

    /**
     * Copies the current colour into the saved fields, then builds a dialog with three sliders
     * preset to the red, green and blue values. Each slider's listener receives this activity, the
     * swatch inside the dialog and its value label. The OK button gets ColorConfirmListener.
     */
    public void borderColorClicked(View v)
    {
        savedRed=borderRed;
        savedGreen=borderGreen;
        savedBlue=borderBlue;
        savedColor=borderColor;
        LayoutInflater layoutInflater=LayoutInflater.from(this);
        LinearLayout linear=(LinearLayout)layoutInflater.inflate(R.layout.colorchooser,null);
        // This local swatch hides the colorPreview field, so the sliders update the dialog's
        // swatch rather than the one on the main screen.
        ImageView colorPreview=(ImageView)linear.findViewById(R.id.color_preview);
        colorPreview.setBackgroundColor(savedColor);
        SeekBar seekBar1=(SeekBar)linear.findViewById(R.id.colorchoosersb1);
        SeekBar seekBar2=(SeekBar)linear.findViewById(R.id.colorchoosersb2);
        SeekBar seekBar3=(SeekBar)linear.findViewById(R.id.colorchoosersb3);
        TextView textView1=(TextView)linear.findViewById(R.id.colorchooservalue1);
        TextView textView2=(TextView)linear.findViewById(R.id.colorchooservalue2);
        TextView textView3=(TextView)linear.findViewById(R.id.colorchooservalue3);
        // Progress is set before the listeners are attached below, so these preset values are not
        // reported to them.
        seekBar1.setProgress(savedRed);
        seekBar2.setProgress(savedGreen);
        seekBar3.setProgress(savedBlue);
        textView1.setText(Integer.toString(savedRed));
        textView2.setText(Integer.toString(savedGreen));
        textView3.setText(Integer.toString(savedBlue));
        seekBar1.setOnSeekBarChangeListener(new ShapeCropRedListener(this,colorPreview,textView1));
        seekBar2.setOnSeekBarChangeListener(new ShapeCropGreenListener(this,colorPreview,textView2));
        seekBar3.setOnSeekBarChangeListener(new ShapeCropBlueListener(this,colorPreview,textView3));
        android.support.v7.app.AlertDialog.Builder mainBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        mainBuilder.setTitle(getResources().getString(R.string.choosecolor));
        mainBuilder.setView(linear);
        mainBuilder.setPositiveButton(getString(R.string.ok),
                new ColorConfirmListener(this)
        );
        mainBuilder.show();
    }

    public void cancelThis(View v)
    {
        this.finish();
    }

    /**
     * Treats (x, y) as an offset from the rectangle's centre, with inclusive bounds of plus or
     * minus half the size. Integer division rounds those bounds toward zero, so w = 5 allows x
     * from -2 to 2.
     */
    boolean isInsideRect(int w,int h,int x,int y)
    {
        if((x<=w/2)&&(x>=-w/2)&&(y<=h/2)&&(y>=-h/2))
            return true;
        else
            return false;
    }

    // r is the circle's diameter
    boolean isInsideCircle(int r,int x,int y)
    {
        // The squares are widened to long before multiplying, but r*r is still computed in int. An
        // r of 0 throws ArithmeticException on the division.
        long v1=(long)x*x;
        long v2=(long)y*y;
        // The test 4(x²+y²) ≤ r² is scaled by 1000 to stay in integers. With r = 100 and (30, 40):
        // 2500·4000/10000 = 1000, which is on the edge and counts as inside.
        long d=(v1+v2)*4000L/(r*r);
        if(d<=1000L)
            return true;
        else
            return false;
    }

    /**
     * All three int inequalities must hold. With r = 10 and x = y = z = 0, each gives 0 and the
     * point is inside. With y = 2 and the rest 0, the second gives (8)(2) = 16 > 0, so the point
     * is outside.
     */
    boolean isInsideTriangle(int r,int x,int y,int z)
    {
        return (((r+y)*(y+z)-(x+z)*y>=0)&&((r-y)*(y+z)+(x+z)*y<=0)&&((x+z)>=0));
    }

    boolean isInsideTriangleMirror(int r,int x,int y,int z)
    {
        // The counterpart of isInsideTriangle with signs swapped. For r = 10 and x = y = z = 0,
        // all three terms are 0 and the point counts as inside.
        return ((r+y)*(-y-z)-(x-z)*y<=0)&&(((y+z)*r-(x+y)*y)<=0)&&((x-z)<=0);
    }

    boolean isInsideShape(int s,int x,int y,int z)
    {
        // A point belongs to the shape if either triangle test accepts it.
        return isInsideTriangle(s,x,y,z)||isInsideTriangleMirror(s,x,y,z);
    }

    /**
     * Unlike isInsideCircle, the test here is x²+y² ≤ r², so r acts as a radius. With r = 10, the
     * point (6, 8) gives 1000·100/100 = 1000 and is inside, while isInsideCircle(10, 6, 8) gives
     * 4000 and rejects it. All three points must pass.
     */
    boolean areAllInsideCircle(int r,int x1,int y1,int x2,int y2,int x3,int y3)
    {
        long v1=(long)x1*x1;
        long v2=(long)y1*y1;
        long d=1000L*(v1+v2)/(r*r);
        v1=(long)x2*x2;
        v2=(long)y2*y2;
        long d2=1000L*(v1+v2)/(r*r);
        v1=(long)x3*x3;
        v2=(long)y3*y3;
        long d3=1000L*(v1+v2)/(r*r);
        return ((d<=1000L)&&(d2<=1000L)&&(d3<=1000L));
    }

    boolean isInsideCloud(int s,int x,int y)
    {
        // Two 3s/4 squares centred at (s/8, -s/8) and (-s/8, s/8) are joined with two circles of
        // diameter s/2 centred at (s/4, s/4) and (-s/4, -s/4). For s = 80, that means 60-wide
        // squares at (10, -10) and (-10, 10) plus 40-wide circles at (20, 20) and (-20, -20).
        if(isInsideRect(3*s/4,3*s/4,x-s/8,y+s/8)||isInsideRect(3*s/4,3*s/4,s/8+x,y-s/8)||isInsideCircle(s/2,x-s/4,y-s/4)||isInsideCircle(s/2,s/4+x,s/4+y))
            return true;
        else
            return false;
    }

    boolean isInsideFlower(int s,int x,int y)
    {
        // The cloud layout along the other diagonal: squares centred at (s/8, s/8) and (-s/8,
        // -s/8), and circles centred at (-s/4, s/4) and (s/4, -s/4).
        if(isInsideRect(3*s/4,3*s/4,x-s/8,y-s/8)||isInsideRect(3*s/4,3*s/4,s/8+x,s/8+y)||isInsideCircle(s/2,s/4+x,y-s/4)||isInsideCircle(s/2,x-s/4,s/4+y))
            return true;
        else
            return false;
    }

    boolean isInsideStar(int s,int x,int y)
    {
        // A cross made of an s by s/2 bar and an s/2 by s bar, both centred at the origin, filled
        // out by four circles of diameter s/2 centred at (±s/4, ±s/4).
        if(isInsideRect(s,s/2,x,y)||isInsideRect(s/2,s,x,y)||isInsideCircle(s/2,s/4+x,y-s/4)||isInsideCircle(s/2,x-s/4,s/4+y)||isInsideCircle(s/2,s/4+x,s/4+y)||isInsideCircle(s/2,x-s/4,y-s/4))
            return true;
        else
            return false;
    }

    boolean isInsideHeart(int s,int x,int y)
    {
        // Tests (y - 0.6|x|)² + 0.81x² ≤ s²/5 in double, truncating the left side to long and the
        // right side by integer division. For s = 100 the bound is 2000: the point (0, 44) gives
        // 1936 and is inside, while (0, 45) gives 2025 and is outside.
        if(((long)((y-0.6*Math.abs(x))*(y-0.6*Math.abs(x))+x*0.9*0.9*x))<=(s*s/5))
            return true;
        else
            return false;
    }

    public void startProcessing()
    {
        // The Handler binds to the calling thread's Looper, so this needs a thread that has one.
        // The colour passed is borderColor itself, not the separate components.
        workHandler=new Handler();
        processThread=new ShapeCropTask(this,image,shape,borderSize,borderColor);
        processThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shapecrop);
        imageView=(ImageView)findViewById(R.id.currentImage);
        colorPreview=(ImageView)findViewById(R.id.bordercolor_preview);
        colorPreview.setBackgroundColor(borderColor);
        sizeSpinner=(AppCompatSpinner)findViewById(R.id.bordersize_spinner);
        sizeAdapter=new ArrayAdapter(getBaseContext(),R.layout.spinner_item,sizeValues);
        sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sizeSpinner.setAdapter(sizeAdapter);
        // The listener is attached before setSelection, so the initial choice of index 5 can be
        // delivered to ShapeSpinnerListener.
        sizeSpinner.setOnItemSelectedListener(new ShapeSpinnerListener(this));
        sizeSpinner.setSelection(5);
        timer=new Timer();
        timerHandler=new Handler();
        timerTask=new ShapeCropRefreshTimerTask(this);
        // Runs at once and then every 200 ms on the Timer's thread until onDestroy.
        timer.schedule(timerTask, 0, 200);
    }
    Timer timer;
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            // Zero ids turn off the transition animation.
            overridePendingTransition(0,0);
        }
        catch(Exception e)
        {

        }
    }
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            File sd=Environment.getExternalStorageDirectory();
            String filePath=(sd.toString()+"/.pelmeria/");
            File inFile=new File(filePath,"currimage");
            // If currimage is missing, image stays null and changed stays false.
            if(inFile.exists())
            {
                image=BitmapFactory.decodeFile(inFile.getAbsolutePath());
                imageView.setImageBitmap(image);
                changed=true;
            }
        }
        catch(Exception e)
        {

        }
    }

    public void shapeClicked(View v)
    {
        int id=v.getId();
        // The ids first to tenth map to shapes 0 to 9. Any other id leaves shape unchanged but
        // still raises changed.
        if(id==R.id.first)
            shape=0;
        else if(id==R.id.second)
            shape=1;
        else if(id==R.id.third)
            shape=2;
        else if(id==R.id.fourth)
            shape=3;
        else if(id==R.id.fifth)
            shape=4;
        else if(id==R.id.sixth)
            shape=5;
        else if(id==R.id.seventh)
            shape=6;
        else if(id==R.id.eighth)
            shape=7;
        else if(id==R.id.ninth)
            shape=8;
        else if(id==R.id.tenth)
            shape=9;
        changed=true;
    }

    public void saveClose(View v)
    {
        final ProgressDialog progressDialog;
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.applyingchanges));
        progressDialog.setCancelable(false);
        progressDialog.show();
        File sd=Environment.getExternalStorageDirectory();
        String filePath=(sd.toString()+"/.pelmeria/");
        File inFile=new File(filePath,"currimageorg");
        // decodeFile returns null for a missing or undecodable currimageorg, and the worker
        // receives that null.
        Bitmap imageSource=BitmapFactory.decodeFile(inFile.getAbsolutePath());
        workHandler=new Handler();
        // The worker receives the shown bitmap, the original, shape, borderSize and borderColor,
        // in that order.
        saveThread=new ShapeCropWorker(this,((BitmapDrawable)imageView.getDrawable()).getBitmap(),imageSource,shape,borderSize,borderColor,progressDialog);
        saveThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 200 ms refresh that onCreate started.
        timer.cancel();
    }
}
