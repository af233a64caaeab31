package workspace;

/** The screen that owns a list adapter ("My works"): the adapter's items and tasks reach their activity through it. */
public final class EditorRef {
    /**
     * Typed as Object: each user casts it to the screen it expects.
     */
    public final Object host;

    public EditorRef(Object host) {
        this.host = host;
    }
}
