/*
 * Interface exposing a value through getValue, plus an isInitialized status query.
 */
package app.core.types;

public interface Lazy {
    Object getValue();

    boolean isInitialized();
}
