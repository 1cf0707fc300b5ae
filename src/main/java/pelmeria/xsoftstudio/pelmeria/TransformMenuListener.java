/*
 * Handles clicks in MainActivity's transform popup menu, which leads to five geometry and framing
 * screens. With an image loaded, the first matching id opens its screen. That screen's explicit
 * Intent is placed in the activity's shared intent field and started without a transition
 * animation. Without an image, a short toast shows the nofileopen string. Ids outside the five are
 * ignored. Exceptions never leave the method, and it returns only false.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class TransformMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    TransformMenuListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Invoked once per chosen item; any exception, including a failed startActivity, is absorbed
     * by the outer catch.
     */
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // hasImage turns true only through the image-loading runnables, so before a load every
            // item produces the toast.
            if (activity.hasImage) {
                if (item.getItemId() == R.id.fliprotate) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFlipRotate.class);
                    try {
                        // A failure while adding the no-animation flag is ignored on its own, so
                        // the launch below still happens.
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.adjustratio) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityAdjustRatio.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.border) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityBorder.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.shapecrop) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityShapeCrop.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.colorize) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityColorize.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                }
            } else {
                // Shown with the short length for any item while no image is loaded.
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // false leaves the click marked as not consumed on every path.
        return false;
    }
}
