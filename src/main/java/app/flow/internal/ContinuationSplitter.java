/*
 * Abstract pair of operations on a shared flow: a test of whether this splitter applies, and a
 * producer of continuations from it.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.internal.AbstractSharedFlow;

public abstract class ContinuationSplitter {
    public abstract boolean accepts(AbstractSharedFlow abstractSharedFlow);

    public abstract Continuation[] splitContinuations(AbstractSharedFlow abstractSharedFlow);
}
