package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A result that arrives once (complete). get waits for it at most the given time and gives null when
 * it has not come by then; all() is done when every given future is.
 */
public class ResultFuture<T> {
    private final CompletableFuture<T> future;

    public ResultFuture() {
        this(new CompletableFuture<T>());
    }

    private ResultFuture(CompletableFuture<T> future) {
        this.future = future;
    }

    /**
     * Only the first call takes effect and returns true; later calls return false.
     */
    public boolean complete(T value) {
        return future.complete(value);
    }

    public boolean isDone() {
        return future.isDone();
    }

    public T get(long timeout, TimeUnit unit) {
        try {
            return future.get(timeout, unit);
        } catch (TimeoutException e) {
            // A null result cannot be told apart from a timeout, since both return null.
            return null;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers still see it; the result is null.
            Thread.currentThread().interrupt();
            return null;
        } catch (ExecutionException e) {
            // A failed future throws its cause unchecked instead of returning null.
            throw new IllegalStateException(e.getCause());
        }
    }

    public static ResultFuture<Void> all(ResultFuture<?>... futures) {
        CompletableFuture<?>[] parts = new CompletableFuture<?>[futures.length];
        for (int i = 0; i < futures.length; i++) {
            parts[i] = futures[i].future;
        }
        // allOf with no futures is already done.
        return new ResultFuture<>(CompletableFuture.allOf(parts));
    }
}
