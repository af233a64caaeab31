/*
 * Unchecked exception with no message; the int constructor ignores its argument.
 */
package app.core.types;

public final class IllegalStateEx extends RuntimeException {

    public IllegalStateEx() {
    }

    public IllegalStateEx(int i) {
    }
}
