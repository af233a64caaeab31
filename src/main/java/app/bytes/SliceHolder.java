package app.bytes;

/**
 * A byte array with the offset and limit of the part in use.
 */
public final class SliceHolder {
    /**
     * The array is held, not copied, so later writes to it show through.
     */
    public final byte[] data;
    public final int offset;
    public final int limit;

    public SliceHolder(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}
