package app.crypto;

/** An outline given as SVG path data ({@link #pathData}) drawn on a {@link #size} x {@link #size} viewport. */
public final class ParamSpec {
    /**
     * Side length of the square viewport that the path coordinates use.
     */
    public final int size;
    public final String pathData;

    public ParamSpec(int size, String pathData) {
        this.size = size;
        this.pathData = pathData;
    }
}
