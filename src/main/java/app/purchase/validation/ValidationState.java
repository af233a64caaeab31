/*
 * Static AtomicBoolean, initially false, that callers can update atomically to mark validation as
 * running.
 */
package app.purchase.validation;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ValidationState {
    public static final AtomicBoolean validationRunning = new AtomicBoolean(false);
}
