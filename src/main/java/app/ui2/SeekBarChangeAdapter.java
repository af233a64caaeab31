/*
 * Forwards each progress change of the bound MySeekbar to a ValueChangeListener, reading the value
 * from the stored seek bar rather than from the callback arguments. Touch start and stop do
 * nothing.
 */
package app.ui2;

import android.widget.SeekBar;

import com.belralin.app.utils.MySeekbar;

public final class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {
    public final ValueChangeListener listener;
    public final MySeekbar seekBar;
    public SeekBarChangeAdapter(ValueChangeListener listener, MySeekbar seekBar) {
        this.listener=listener;
        this.seekBar=seekBar;
    }

    @Override
    public final void onProgressChanged(SeekBar v, int p, boolean z) {
        // Fires for programmatic changes as well as user drags, since the fromUser flag is not
        // checked.
        listener.onValueChanged(seekBar.getProgress());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar v) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar v) {
    }
}
