package imaging;

/**
 * The drawing context a CGE image handler runs its filters in (CGE's shared GL context): made current
 * on the calling thread before a handler is built from a bitmap, released when the filters are done.
 * Only one holder is current on a thread at a time.
 */
public final class BitmapHolder {
    private static final ThreadLocal<BitmapHolder> CURRENT = new ThreadLocal<>();

    private boolean released;

    public static BitmapHolder create() {
        return new BitmapHolder();
    }

    /**
     * Not a singleton: each call builds a new holder.
     */
    public static BitmapHolder getInstance() {
        return create();
    }

    /** Makes this the thread's current context. */
    public void prepare() {
        if (released) {
            // A released holder can never become current again.
            throw new IllegalStateException("BitmapHolder already released");
        }
        CURRENT.set(this);
    }

    public boolean isCurrent() {
        return CURRENT.get() == this;
    }

    public void release() {
        // Clears the thread's slot only when it holds this holder, so a different holder that is
        // current here stays current.
        if (CURRENT.get() == this) {
            CURRENT.remove();
        }
        released = true;
    }
}
