/*
 * Handles a spinner selection by reading the border size for that index from sizeValues, setting
 * the same index on sizeSpinner, and flagging the activity as changed for the next timer tick.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.view.View;
import android.widget.AdapterView;

final class ShapeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityShapeCrop activity;

    ShapeSpinnerListener(ActivityShapeCrop a) {
        this.activity = a;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int index, long id) {
        try {
            // A non-numeric entry or an index past sizeValues throws before changed is set, so
            // that selection is ignored.
            this.activity.borderSize = Integer.parseInt(this.activity.sizeValues[index]);
            this.activity.sizeSpinner.setSelection(index);
            this.activity.changed = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
