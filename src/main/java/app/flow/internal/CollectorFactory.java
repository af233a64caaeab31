package app.flow.internal;

import app.flow.channels.CollectorSink;
import app.flow.state.Flow;

import kotlin.coroutines.CoroutineContext;

public interface CollectorFactory extends Flow {
    Flow createCollector(CoroutineContext coroutineContext, int i, CollectorSink bufferOverflow);
}
