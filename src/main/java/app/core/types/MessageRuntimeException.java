/*
 * RuntimeException subclass whose String constructor passes the message to the superclass.
 */
package app.core.types;

public final class MessageRuntimeException extends RuntimeException {
    public MessageRuntimeException() {
    }

    public MessageRuntimeException(String str) {
        super(str);
    }
}
