// Stand-in for the support library's DrawerLayout: a FrameLayout whose children laid out at a
// horizontal gravity are drawers, hidden until opened.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    View drawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity) return getChildAt(i);
        }
        return null;
    }

    /** Opens the drawer at gravity. */
    public void d(int gravity) {
        drawer(gravity).setVisibility(VISIBLE);
    }

    /** Closes the drawer at gravity. */
    public void e(int gravity) {
        drawer(gravity).setVisibility(GONE);
    }

    /** Whether the drawer at gravity is open. */
    public boolean f(int gravity) {
        return drawer(gravity).getVisibility() == VISIBLE;
    }
}
