/*
 * Cancellation exception that carries the collector whose flow stopped early; it skips stack
 * capture by installing an empty stack trace.
 */
package app.flow.internal;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    /**
     * Transient, so it is left out when the exception is serialized.
     */
    public final transient FlowCollector collector;

    public FlowAbortException(FlowCollector flowCollector) {
        super("Flow was aborted, no more elements needed");
        this.collector = flowCollector;
    }

    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
