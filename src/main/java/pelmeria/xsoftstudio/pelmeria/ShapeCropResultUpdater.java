package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

// 通知效果处理后的图像
final class ShapeCropResultUpdater extends BitmapRunnable {
    final ShapeCropTask task;

    ShapeCropResultUpdater(ShapeCropTask a, Bitmap b) {
        super(b);
        this.task = a;
    }

    @Override
    public void run() {
        // Posted via workHandler; shows the cropped bitmap, whose size may differ from the source.
        this.task.activity.imageView.setImageBitmap(this.bitmap);
    }
}
