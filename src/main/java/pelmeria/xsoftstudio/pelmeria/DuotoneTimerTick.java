package pelmeria.xsoftstudio.pelmeria;

/**
 * Starts one preview per tick if any tone slider changed, then clears changed, so several moves
 * between ticks produce a single preview.
 */
class DuotoneTimerTick implements Runnable {
	final DuotoneTimerTask timerTask;
	 
	DuotoneTimerTick(DuotoneTimerTask timerTask){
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
