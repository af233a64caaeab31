package lifecycle;

/**
 * Marks a database helper that wraps and owns another one.
 */
public interface Disposable {
}
