package helpers;

import app.util.disposable.AdJobHandle;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Disposes the handle held by an AtomicReference and leaves the DISPOSED marker in its place.
 */
public final class DisposableHelper {
    public static final AdJobHandle DISPOSED = () -> { };

    private DisposableHelper() {
    }

    public static boolean dispose(AtomicReference field) {
        Object current = field.get();
        // A cheap read first, so a field that is already disposed skips the atomic swap.
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            // getAndSet lets only one racing caller win. Only that caller gets true, even when the
            // slot held null.
            if (current != DISPOSED) {
                if (current != null) {
                    ((AdJobHandle) current).dispose();
                }
                return true;
            }
        }
        return false;
    }
}
