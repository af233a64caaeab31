package callback;

/** Work to run once a new bitmap is ready: puts it where it is shown. */
public interface UpdateCallback {
    /**
     * Takes no argument, so the implementer must already hold the bitmap it puts in place.
     */
    void applyBitmap();
}
