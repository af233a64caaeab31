/*
 * Returns the calling thread's id through Thread.getId.
 */
package app.util.thread;

public abstract class ThreadUtils {

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
