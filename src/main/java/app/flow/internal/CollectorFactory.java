/*
 * A Flow that can also build a new Flow from a coroutine context, an int and a buffer overflow
 * policy.
 */
package app.flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.CoroutineContext;

public interface CollectorFactory extends Flow {
    Flow createCollector(CoroutineContext coroutineContext, int i, BufferOverflow bufferOverflow);
}
