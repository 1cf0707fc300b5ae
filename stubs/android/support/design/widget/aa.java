// Stand-in for the design library's navigation item listener (one-letter name kept from the callers).
package android.support.design.widget;

import android.view.MenuItem;

public interface aa {
    boolean a(MenuItem item);
}
