package pelmeria.xsoftstudio.pelmeria;

import android.widget.SeekBar;

// 滚动条的处理(标记已经修改)
final class SepiaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivitySepia is;

    SepiaSeekBarListener(ActivitySepia a) {
        this.is = a;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
        try {
            // Progress is shifted by 100, so progress 130 gives level 30 and progress 0 gives
            // -100.
            this.is.level = progress-100;
            this.is.valueView.setText(Integer.toString(is.level));
            // Only flags a change; the refresh timer does the work.
            this.is.changed = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
