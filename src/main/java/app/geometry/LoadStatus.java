package app.geometry;

/** The life cycle of a LoadRequest: not started, running, finished. */
public enum LoadStatus {
    /**
     * The declaration order follows the life cycle, so ordinal() rises with it.
     */
    IDLE,
    RUNNING,
    FINISHED
}
