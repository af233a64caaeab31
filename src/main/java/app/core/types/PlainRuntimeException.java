/*
 * RuntimeException subclass that never carries a message; the int argument is ignored.
 */
package app.core.types;

public final class PlainRuntimeException extends RuntimeException {
    public PlainRuntimeException() {
    }

    public PlainRuntimeException(int i) {
    }
}
