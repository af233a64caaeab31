/*
 * CoroutineContext that pairs a Throwable with a delegate context and answers get, fold, plus and
 * minusKey by forwarding each one to the delegate, so lookups behave as if the cause were absent.
 */
package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThrowingCoroutineContext implements CoroutineContext {
    public final Throwable cause;
    public final CoroutineContext delegate;

    public ThrowingCoroutineContext(Throwable th, CoroutineContext coroutineContext) {
        this.delegate = coroutineContext;
        this.cause = th;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return this.delegate.minusKey(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        // The delegate's result is returned, so the combined context no longer carries this
        // wrapper or its cause; minusKey behaves the same way.
        return this.delegate.plus(context);
    }
}
