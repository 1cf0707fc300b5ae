/*
 * Turns a spinner choice into ActivityFx1's mode and sets changed, so the next Fx1Tick starts a
 * new render; clearing the selection does nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.view.View;
import android.widget.AdapterView;

class FxSpinnerListener implements AdapterView.OnItemSelectedListener {

    final ActivityFx1 activity;

    FxSpinnerListener(ActivityFx1 activity){
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        try {
            // The option text is parsed as degrees and mapped as degrees/90+1, so 180 gives 3 and
            // 45 rounds down to 1. Non-numeric text throws and is caught, leaving mode and changed
            // as they were.
            activity.mode = (Integer.parseInt(activity.angleOptions[position]) / 90) + 1;
            activity.angleSpinner.setSelection(position);
            activity.changed=true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
