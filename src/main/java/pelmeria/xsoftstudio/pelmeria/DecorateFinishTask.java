/*
 * Closes the screen after a decorate save by cancelling the save task's progress dialog and then
 * finishing its activity; the bitmap passed in is not used.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;

class DecorateFinishTask extends BitmapRunnable {
	final DecorateSaveTask saveTask;
	
	DecorateFinishTask(DecorateSaveTask saveTask, Bitmap bitmap) {
		super(bitmap);
		this.saveTask = saveTask;
	}

	@Override
	public void run() {
		saveTask.progressDialog.cancel();
		saveTask.activity.finish();
	}
}
