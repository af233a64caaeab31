package com.warkiz.widget;

/** Stand-in for the indicator seek bar's change listener (see IndicatorSeekBar). */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    /**
     * The library's interface has no default bodies, so its implementers must write all three
     * methods.
     */
    default void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    default void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
