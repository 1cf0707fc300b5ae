/*
 * Handles clicks in MainActivity's "others" popup menu, covering seven decorative and
 * miscellaneous screens. When hasImage is true, the first id that matches in order opens its
 * screen. The explicit Intent is written into the activity's shared intent field, given the
 * no-animation flag, and started. When no image is loaded, a short toast with the nofileopen
 * string appears instead. Unknown ids do nothing. All exceptions are swallowed, and false is the
 * only value returned.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class OthersMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    OthersMenuListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs for each item picked in the popup; getItemId is re-read for every comparison, and the
     * chain stops at the first equal id.
     */
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // hasImage is set to true by ApplyBitmapRunnable and ApplyStreamBitmapRunnable after a
            // load, so every item gives the toast until one of those has run.
            if (activity.hasImage) {
                if (item.getItemId() == R.id.water) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityWater.class);
                    try {
                        // The inner catch keeps a failure in adding the flag from stopping the
                        // launch; the screen then opens with the default transition.
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    // activity.intent has just been replaced, so after this call the field holds
                    // the Intent for this screen; if startActivity throws, the outer catch ends
                    // the click silently.
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.colors) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityColors.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.others) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityOthers.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.decorate) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityDecorate.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.fire) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFire.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.lights) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityLights.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.love) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityLove.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    // love is the last id checked; an item matching none of the seven ends the
                    // click with no screen and no toast.
                    activity.startActivity(activity.intent);
                }
            } else {
                // Shown for every item while no image is loaded, using the short toast length.
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // false reports the click as not consumed to the popup.
        return false;
    }
}
