package app.stitch.ui;

/**
 * Listener of {@link com.belralin.app.stitch.StitchLongImageSeekBar}: the crop lines of one long-image tile moved.
 */
public interface SeekBarCallback {

    void onTopLineChanged(int topLineY);

    void onBottomLineChanged(int bottomLineY);

    void onStopTracking();
}
