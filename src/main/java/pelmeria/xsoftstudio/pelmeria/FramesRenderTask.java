/*
 * Renders the frame preview on a worker thread. It picks one of eleven frame drawables by count,
 * stretches it to the bitmap's size, and draws it over a copy of the bitmap. The result is posted
 * through saveHandler as a FramesResultUpdate.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import xsoftstudio.photoeditor.R;

class FramesRenderTask extends BitmapThread {
    final ActivityFrames activity;

    FramesRenderTask(ActivityFrames activity,Bitmap bitmap, int value) {
        super(bitmap, value);
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[(width * height)];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            Bitmap frameBitmap;
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // A count from 2 to 11 selects the matching frame; every other value, including 0, 1
            // and negatives, falls through to frame_1.
            if (count == 2)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_2, options);
            else if (count == 3)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_3, options);
            else if (count == 4)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_4, options);
            else if (count == 5)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_5, options);
            else if (count == 6)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_6, options);
            else if (count == 7)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_7, options);
            else if (count == 8)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_8, options);
            else if (count == 9)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_9, options);
            else if (count == 10)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_10, options);
            else if (count == 11)
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_11, options);
            else
                frameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame_1, options);
            Canvas canvas;
            // Copying the pixels into a new ARGB_8888 bitmap gives the Canvas a mutable target and
            // leaves the input bitmap unchanged.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // Scaling to exact width and height ignores aspect ratio and applies no filtering, so
            // a square frame over a 400x200 photo is stretched to 400x200.
            frameBitmap = Bitmap.createScaledBitmap(frameBitmap, width, height, false);
            canvas = new Canvas(result);
            // Drawn at the origin with no Paint, so the photo shows through wherever the frame is
            // transparent.
            canvas.drawBitmap(frameBitmap, 0, 0, null);
            activity.saveHandler.post(new FramesResultUpdate(this, result));
        } catch (Exception e) {
            // Failures are only logged, and no update is posted.
            Log.e("xxxx", String.valueOf(e.getMessage()));
        }
    }
}
