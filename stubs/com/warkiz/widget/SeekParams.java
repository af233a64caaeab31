package com.warkiz.widget;

/** Stand-in for the indicator seek bar's change report (see IndicatorSeekBar). */
public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
