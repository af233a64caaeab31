package threading

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The thread-context elements of [context] updated so far, with the old values each returned. */
class ThreadStateBuffer(@JvmField val context: CoroutineContext, size: Int) {
    @JvmField val values = arrayOfNulls<Any?>(size)
    @JvmField val elements = arrayOfNulls<ThreadContextElement<Any?>>(size)
    @JvmField var index = 0
}
