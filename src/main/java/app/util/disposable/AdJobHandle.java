package app.util.disposable;

/**
 * Handle of a running job or subscription; dispose ends it.
 */
public interface AdJobHandle {
    void dispose();
}
