/*
 * Handles clicks in MainActivity's colour popup menu. When the activity already holds an image,
 * the item id selects one of six adjustment screens. An explicit Intent for that screen is stored
 * in the activity's shared intent field, flagged to skip the transition animation, and started.
 * With no image loaded, a short toast shows the nofileopen string instead. An id outside the six
 * falls through every branch, so nothing happens. Every exception is swallowed, and the only
 * return value is false.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class ColorMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    ColorMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Ids are compared in a fixed order and the first match wins, so two menu entries sharing one
     * id would both open the earlier screen.
     */
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // hasImage is set to true by ApplyBitmapRunnable and ApplyStreamBitmapRunnable; until
            // it is true, every item leads to the toast below.
            if (activity.hasImage) {
                if (item.getItemId() == R.id.brightness) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityBrightness.class);
                    try {
                        // The flag only suppresses the window transition, and a failure while
                        // adding it is ignored so the screen still opens.
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.contrast) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityContrast.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.temperature) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityTemperature.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.saturation) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySaturation.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.transparency) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityTransparency.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.hue) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityHue.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                }
            } else {
                // Shown in place of any screen, whichever item was picked.
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // false reports the click as not consumed; an exception from startActivity, such as
        // ActivityNotFoundException for an undeclared screen, is caught by the outer catch and
        // ends here too.
        return false;
    }
}
