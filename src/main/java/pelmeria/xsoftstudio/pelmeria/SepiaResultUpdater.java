package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

// 通知效果处理后的图像
final class SepiaResultUpdater extends BitmapRunnable {
    final SepiaTask task;

    SepiaResultUpdater(SepiaTask a, Bitmap b) {
        super(b);
        this.task = a;
    }

    @Override
    public void run() {
        // Posted via workHandler; shows the processed preview bitmap.
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
