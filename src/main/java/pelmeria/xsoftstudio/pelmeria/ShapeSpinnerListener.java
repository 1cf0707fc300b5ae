package pelmeria.xsoftstudio.pelmeria;

import android.view.View;
import android.widget.AdapterView;

// 下拉框的处理(选择边框大小后，标记图片已经修改)
final class ShapeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityShapeCrop activity;

    ShapeSpinnerListener(ActivityShapeCrop a) {
        this.activity = a;
    }

    @Override
    public void onItemSelected(AdapterView arg0, View view, int index, long arg3) {
        try {
            // sizeValues must hold numeric strings indexed like the spinner; a bad entry throws
            // and leaves borderSize and the flag unchanged.
            this.activity.borderSize = Integer.parseInt(this.activity.sizeValues[index]);
            this.activity.sizeSpinner.setSelection(index);
            this.activity.changed = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }
}
