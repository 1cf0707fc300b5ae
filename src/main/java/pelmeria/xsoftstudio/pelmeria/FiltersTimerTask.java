/*
 * Timer callback that only posts FiltersRefreshTask to the activity's handler. The flag check and
 * the thread start then happen on that handler's thread, not the Timer's.
 */
package pelmeria.xsoftstudio.pelmeria;

import java.util.TimerTask;

class FiltersTimerTask extends TimerTask {

    final ActivityFilters activity;

    FiltersTimerTask(final ActivityFilters activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.post(new FiltersRefreshTask(this));
    }
}
