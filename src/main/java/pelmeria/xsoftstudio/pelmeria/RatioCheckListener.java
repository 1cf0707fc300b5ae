/*
 * Maps the checked radio button to activity.radioIndex: R.id.radiogroup_cropout gives 0 and
 * R.id.radiogroup_stretch gives 1. It then sets the activity's changed flag.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.widget.RadioGroup;

import xsoftstudio.photoeditor.R;

class RatioCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    final ActivityAdjustRatio activity;

    RatioCheckListener(ActivityAdjustRatio activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // Any other id leaves radioIndex as it was but still marks the activity as changed; if
            // any step throws, the exception is dropped.
            if(checkedId == R.id.radiogroup_cropout)
            {
                activity.radioIndex=0;
            }
            else if(checkedId == R.id.radiogroup_stretch)
            {
                activity.radioIndex=1;
            }
            activity.changed = true;

        } catch (Exception e) {

        }
    }
}
