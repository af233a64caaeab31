package editor;

/** A reference to the fragment that owns an editor part (the filter panel's host preview, or the filter panel itself for its strip). */
public final class EditorRef {
    /**
     * Typed as Object so that any fragment class fits; a user must cast it.
     */
    public final Object fragment;

    public EditorRef(Object fragment) {
        this.fragment = fragment;
    }
}
