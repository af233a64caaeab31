/*
 * FlowCollector that forwards each value to the collector field of the wrapped shared flow, which
 * it reads as a SharedSlot.
 */
package app.flow.internal;

import app.coroutines.Continuation;
import app.coroutines.lambda.CoroutineSuspendState;
import app.flow.channels.SharedFlowImpl;
import app.flow.channels.SharedSlot;
import app.flow.state.FlowCollector;

import kotlin.Unit;

public final class FlowCollectorAdapter implements FlowCollector {
    public final SharedFlowImpl delegate;

    public FlowCollectorAdapter(SharedFlowImpl sharedFlowImpl) {
        this.delegate = sharedFlowImpl;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast fails with ClassCastException unless the delegate is also a SharedSlot.
        Object result = ((SharedSlot) this.delegate).collector.emit(value, continuation);
        // The suspension marker is returned as is; any other result becomes Unit.
        return result == CoroutineSuspendState.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
