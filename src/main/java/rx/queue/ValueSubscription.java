/*
 * Holds at most one value for an Observer and exposes it through the fused-queue methods, with its
 * state kept in the inherited integer. isEmpty and poll treat state 16 as the only state that
 * holds a value. A successful poll, clear and dispose each set a different state and null the
 * value.
 */
package rx.queue;

import io.reactivex.rxjava3.core.Observer;

public final class ValueSubscription extends QueueSubscriptionBase {
    public final Observer source;

    public Object value;

    public ValueSubscription(Observer source) {
        this.source = source;
    }

    @Override
    public final void dispose() {
        set(4);
        this.value = null;
    }

    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }

    @Override
    public final int requestFusion() {
        lazySet(8);
        // The state becomes 8, which isEmpty reports as empty until the state is set to 16.
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    @Override
    public final Object poll() {
        // Any state other than 16 yields null, including after dispose or a previous poll.
        if (get() != 16) {
            return null;
        }
        Object v = value;
        value = null;
        // Moves the state away from 16 so a second poll returns null and isEmpty reports true.
        lazySet(32);
        return v;
    }
}
