package pelmeria.xsoftstudio.pelmeria;

class DecorateRefreshTask implements Runnable {
    final DecorateTimerTask timerTask;

    DecorateRefreshTask(DecorateTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        // Previews at most once per tick, however many changes set changed.
        if(timerTask.activity.changed) { timerTask.activity.startPreview(); timerTask.activity.changed = false; }
    }
}
