/*
 * Handles clicks in MainActivity's effects popup menu, which routes to fourteen effect screens.
 * Each branch does the same three steps: it builds an explicit Intent into the activity's shared
 * intent field, adds the no-animation flag, and starts that screen. The branches run only when
 * hasImage is true; otherwise a short toast shows the nofileopen string. An id matching none of
 * the branches leaves the click without any effect. Exceptions never escape the method, and it
 * always returns false.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

class EffectsMenuListener implements PopupMenu.OnMenuItemClickListener {
    final MainActivity activity;

    EffectsMenuListener(MainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Called by the popup once per chosen item; the outer catch turns any failure in lookup,
     * launch or toast into a silent return of false.
     */
    public boolean onMenuItemClick(MenuItem item) {
        try {
            // hasImage becomes true only through the image-loading runnables, so before any image
            // has loaded every item gives the toast.
            if (activity.hasImage) {
                // getItemId is called again for each comparison, and the first match wins; fx1,
                // the last entry, is tested only after the thirteen ids before it have failed to
                // match.
                if (item.getItemId() == R.id.solarize) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySolarize.class);
                    try {
                        // A failure while adding the no-animation flag is caught on its own, so
                        // the screen still opens, just with the default transition.
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    // activity.intent is overwritten just before this call, so after the click the
                    // field holds this screen's Intent.
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.quantize) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityQuantize.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.sepia) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySepia.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.blur) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityBlur.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.grayscale) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityGrayscale.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.duotone) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityDuotone.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.lomo) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityLomo.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.fisheye) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFisheye.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.noise) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityNoise.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.snow) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivitySnow.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.reflection) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityReflection.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.fade) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFade.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.fade2) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFade2.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                } else if (item.getItemId() == R.id.fx1) {
                    activity.intent = new Intent(activity.getApplicationContext(), ActivityFx1.class);
                    try {
                        activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    } catch (Exception e) {
                    }
                    activity.startActivity(activity.intent);
                }
            } else {
                // Short toast with the nofileopen string, shown for any item while no image is
                // loaded.
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
        // false marks the click as not consumed; the same value results when startActivity throws
        // and the outer catch absorbs it.
        return false;
    }
}
