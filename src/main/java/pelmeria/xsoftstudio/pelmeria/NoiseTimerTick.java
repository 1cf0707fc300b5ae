package pelmeria.xsoftstudio.pelmeria;

class NoiseTimerTick implements Runnable {
	final NoiseTimerTask timerTask;
	
	NoiseTimerTick(NoiseTimerTask tt) {
		timerTask = tt;
	}
	
	public void run() {
       // Starts a preview only when changed is set, then clears it so each request runs once.
       if (timerTask.activity.changed) {
    	   timerTask.activity.startPreview();
    	   timerTask.activity.changed = false;
       }
	}
}
