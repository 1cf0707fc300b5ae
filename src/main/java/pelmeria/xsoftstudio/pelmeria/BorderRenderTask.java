/*
 * Worker thread for the border preview. run() calls addBorder with the stored size and colour and
 * posts the new bitmap in a BorderResultTask. Exceptions are dropped, so a failed render leaves
 * the preview unchanged. addBorder is static, so BorderSaveTask can draw the same band on the
 * full-size original.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

/**
 * Draws the border band on a copy of the preview bitmap on a worker thread and posts the result
 * to processHandler. firstValue is the band size in pixels, secondValue its colour.
 */
class BorderRenderTask extends BitmapEffectTask {

	final ActivityBorder activity;

	BorderRenderTask(ActivityBorder activity, Bitmap bitmap, int size, int color, int thirdValue) {
		super(bitmap, size, color, thirdValue);
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.processHandler.post(new BorderResultTask(this, addBorder(bitmap, firstValue, secondValue)));
		} catch (Exception e) { }
	}

	/**
	 * Returns a copy of source, same size, with every pixel less than size pixels from an edge set
	 * to color.
	 */
	static Bitmap addBorder(Bitmap source, int size, int color) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// With width 100, height 80 and size 10, columns 0-9 and 90-99 and rows 0-9 and
				// 70-79 are painted. Size 0 paints nothing, and a size of half the shorter side or
				// more paints everything, alpha included.
				if (x < size || y < size || x >= width - size || y >= height - size)
					pixels[y * width + x] = color;
			}
		}
		
		Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return outputBitmap;
	}
	
}
