package pelmeria.xsoftstudio.pelmeria;

class OthersTimerTick implements Runnable {
	final OthersTimerTask timerTask;
	
	OthersTimerTick(OthersTimerTask tt) {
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
