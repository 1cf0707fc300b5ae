/*
 * Handles clicks in MainActivity's filter popup menu. With an image loaded, the item id is matched
 * in order against six filter ids. The matching editing screen is opened through an explicit
 * Intent kept in the activity's shared intent field, flagged to skip the transition animation.
 * Without an image, a short toast shows the nofileopen string and no screen opens. An id that
 * matches none of the six does nothing at all.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class FilterMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    FilterMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the popup for each chosen item; an exception at any step is swallowed by the outer
     * catch, so a failing click ends silently.
     */
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // hasImage becomes true through ApplyBitmapRunnable or ApplyStreamBitmapRunnable once
            // an image has loaded.
            if (activity.hasImage) {
                if (item.getItemId() == R.id.sharp) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySharp.class);
                    try {
                        // Adding the flag cannot block the launch, because its own catch ignores
                        // any failure.
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.smooth) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySmooth.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.dither) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityDither.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.gamma) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityGamma.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.emboss) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityEmboss.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.engrave) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityEngrave.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                }
            } else {
                // Uses the short toast length and is shown whichever item was picked.
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // false tells the popup the click was not consumed; no path returns anything else.
        return false;
    }
}
