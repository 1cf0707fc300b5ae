package pelmeria.xsoftstudio.pelmeria;

/**
 * Starts one preview per tick if the slider changed, then clears changed, so several moves between
 * ticks produce a single preview.
 */
class DitherTimerTick implements Runnable {
	final DitherTimerTask timerTask;
	
	DitherTimerTick(DitherTimerTask timerTask){
		this.timerTask = timerTask;
	}
	
	@Override
	public void run() {
		if (timerTask.activity.changed){			
			timerTask.activity.startPreview();
			timerTask.activity.changed = false;
		}
	}
}
