package pelmeria.xsoftstudio.pelmeria;

class QuantizeTimerTick implements Runnable {
	final QuantizeTimerTask timerTask;
	
	QuantizeTimerTick (QuantizeTimerTask tt) {
		timerTask = tt;
	}
	
	public void run() {
       // Runs processing only when changed is set, then clears it so each request runs once.
       if (timerTask.activity.changed) {
    	   timerTask.activity.startProcessing();
    	   timerTask.activity.changed = false;
       }
	}
}
