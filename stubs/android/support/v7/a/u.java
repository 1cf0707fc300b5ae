// Stand-in for the support library's activity base (one-letter name kept from the callers).
// A plain android.app.Activity.
package android.support.v7.a;

import android.app.Activity;

public class u extends Activity {
}
