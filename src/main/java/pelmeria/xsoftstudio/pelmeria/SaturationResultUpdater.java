package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

// 通知效果处理后的图像
final class SaturationResultUpdater extends BitmapRunnable {
    final SaturationTask task;

    SaturationResultUpdater(SaturationTask a, Bitmap b) {
        super(b);
        this.task = a;
    }

    @Override
    public void run() {
        // Posted via workHandler; replaces the preview with the processed bitmap.
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
