package app.flow.state

import app.channels.BufferOverflow
import app.coroutines.AbstractJob
import app.coroutines.CoroutineJobKey
import app.coroutines.ResumableContinuation
import app.flow.internal.AbstractSharedFlow
import app.flow.internal.CollectorFactory
import app.flow.internal.FusedFlow
import app.flow.internal.NULL
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.atomicfu.atomic

class StateFlowImpl<T>(
    initialState: Any
) : AbstractSharedFlow<StateFlowSlot>(),
    MutableStateFlow<T>, ColorItem, CollectorFactory {

    @JvmField
    var version = 0

    private val _state = atomic(initialState)

    override suspend fun emit(value: T) {
        this.value = value
    }

    override fun createCollector(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow,
    ): ColorItem {
        return if (
            ((capacity >= 0 && capacity < 2) || capacity == -2) && onBufferOverflow == BufferOverflow.DROP_OLDEST ||
            (capacity == 0 || capacity == -3) && onBufferOverflow == BufferOverflow.SUSPEND
        ) {
            this
        } else {
            FusedFlow(this, context, capacity, onBufferOverflow)
        }
    }

    override suspend fun collect(collector: ColorViewHolder): Nothing {
        val slot = allocateSlot()
        try {
            var oldState: Any? = null

            val job = coroutineContext[CoroutineJobKey]

            while (true) {

                val state = _state.value

                if (job != null && !job.isActive) throw (job as AbstractJob).cancellationException()

                // emit only when the state differs from the last emitted one
                if (oldState == null || oldState != state) {
                    collector.emit(if (state === NULL) null else state)
                }

                oldState = state

                // suspend until the next update unless one is already pending
                if (slot.pending.getAndSet(NONE) !== PENDING) {
                    slot.await()
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createSlotArray(): Array<StateFlowSlot?> = arrayOfNulls(2)

    override fun createSlot(): StateFlowSlot = StateFlowSlot()

    @Suppress("UNCHECKED_CAST")
    var value: T
        get() {
            val state = _state.value
            return (if (state === NULL) null else state) as T
        }
        set(value) {
            compareAndSetValue(null, value ?: NULL)
        }

    fun compareAndSetValue(expect: Any?, newState: Any): Boolean {
        // Value update loop
        var curSequence: Int
        var curSlots: Array<StateFlowSlot?>?
        synchronized(this) {
            val oldState = _state.value
            if (expect != null && oldState != expect) return false
            if (oldState == newState) return true
            _state.value = newState
            curSlots = slots // read current volatile reference value
            curSequence = version
            if ((curSequence and 1) != 0) {
                // update already in progress,
                // bump version to +2 (odd -> odd) and go
                version = curSequence + 2
                return true
            }
            version = ++curSequence // make it odd to indicate update-in-progress
        }
        // update is in progress
        update@ while (true) {
            curSlots?.let { slots ->
                for (slot: StateFlowSlot? in slots) {
                    if (slot == null) continue

                    val pState = slot.pending
                    // mark this slot as having a pending update
                    acquireCS@ while (true) {
                        val p: Any? = pState.get()
                        when {
                            p == null -> break@acquireCS
                            p === PENDING -> break@acquireCS // already pending
                            p === NONE -> {
                                if (pState.compareAndSet(p, PENDING)) break@acquireCS
                            }

                            else -> {
                                // a suspended collector is waiting: clear the slot and wake it up
                                if (pState.compareAndSet(p, NONE)) {
                                    @Suppress("UNCHECKED_CAST")
                                    (p as ResumableContinuation<Unit>).resumeWith(Result.success(Unit))
                                    break@acquireCS
                                }
                            }
                        }
                    }
                }
            }
            // check if version is still the same once again
            synchronized(this) {
                val curS: Int = version
                if (curS == curSequence) {
                    version = curSequence +
                            1 // make it even again to indicate that the update was finished
                    return true
                }
                // reread everything for the next try
                curSequence = curS
                curSlots = slots // read current reference value
            }
        }
    }

}
