/*
 * Wraps a downstream FlowCollector so every value goes through ContextEmitter.emitWithContext with
 * one fixed coroutine context. The constructor keeps the value returned by
 * ThreadContext.updateThreadContext for that context, plus a ContextGuardedCollector around the
 * downstream collector, and emit hands all of them to the emitter along with the continuation.
 */
package app.flow.internal;

import app.coroutines.Continuation;
import app.coroutines.context.ThreadContext;
import app.coroutines.lambda.CoroutineSuspendState;
import app.flow.state.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class ContextPreservingCollector implements FlowCollector {
    public final CoroutineContext context;
    public final ContextGuardedCollector collectorState;
    public final Object threadState;

    public ContextPreservingCollector(FlowCollector collector, CoroutineContext coroutineContext) {
        this.context = coroutineContext;
        this.threadState = ThreadContext.updateThreadContext(coroutineContext);
        this.collectorState = new ContextGuardedCollector(collector, null);
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object object = ContextEmitter.emitWithContext(this.context, value, this.threadState, this.collectorState, continuation);
        // Only the suspension marker passes through; any other result becomes Unit.
        return object == CoroutineSuspendState.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }
}
