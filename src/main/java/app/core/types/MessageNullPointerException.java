/*
 * NullPointerException subclass in which only the String constructor sets a message; the int
 * argument is ignored.
 */
package app.core.types;

public final class MessageNullPointerException extends NullPointerException {
    public MessageNullPointerException() {
    }

    public MessageNullPointerException(int i) {
    }

    public MessageNullPointerException(String str) {
        super(str);
    }
}
