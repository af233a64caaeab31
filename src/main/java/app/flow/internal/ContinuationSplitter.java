package app.flow.internal;

import app.coroutines.Continuation;

public abstract class ContinuationSplitter {
    public abstract boolean accepts(AbstractSharedFlow abstractSharedFlow);

    public abstract Continuation[] splitContinuations(AbstractSharedFlow abstractSharedFlow);
}
