/*
 * Base for FusedQueue implementations that keep their state in the inherited AtomicInteger.
 * Offering values is rejected, and offer always throws.
 */
package rx.queue;

import fusion.FusedQueue;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class QueueSubscriptionBase extends AtomicInteger
        implements FusedQueue {

    @Override
    public final boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
