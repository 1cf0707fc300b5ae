package pelmeria.xsoftstudio.pelmeria;

class ReflectionTickRunnable implements Runnable {
	final ReflectionTimerTask timerTask;
	
	ReflectionTickRunnable(ReflectionTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
	@Override
	public void run() {
		// imageReady is cleared after startProcessing, so one change starts at most one run per
		// tick.
		if (timerTask.activity.imageReady) {
			timerTask.activity.startProcessing();
			timerTask.activity.imageReady = false;
		}			
	}
}
