package app.stitch.ui;

/**
 * Listener of {@link com.belralin.app.stitch.StitchWideImageSeekBar}: the crop lines of one wide-image tile moved.
 */
public interface ActivityClickListener {

    void onStartChanged(int startX);

    void onEndChanged(int endX);

    void onRelease();
}
