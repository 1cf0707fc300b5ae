package pelmeria.xsoftstudio.pelmeria;

class ReflectionTickRunnable implements Runnable {
	final ReflectionTimerTask timerTask;
	
	ReflectionTickRunnable(ReflectionTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
	@Override
	public void run() {
		// changed is cleared after startProcessing, so one change starts at most one run per
		// tick.
		if (timerTask.activity.changed) {
			timerTask.activity.startProcessing();
			timerTask.activity.changed = false;
		}			
	}
}
