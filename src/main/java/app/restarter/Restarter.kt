/*
 * Keeps saved-state bookkeeping for a SavedStateOwner and hooks it into the owner's lifecycle.
 * attach may run only once and only while that lifecycle is still INITIALIZED.
 */
package app.restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import framework.AttachCallback
import observers.ObserverAdapter
import savedstate.SavedStateOwner

class Restarter(@JvmField val owner: SavedStateOwner, @JvmField val onAttach: AttachCallback) {

    @JvmField
    val stateHolder = TouchHandler(0)
    @JvmField
    val components = LinkedHashMap<Any, Any>()
    @JvmField
    var attached = false
    @JvmField
    var restored = false

    @JvmField
    var savedState: Bundle? = null
    @JvmField
    var allowRestore = true

    /**
     * Both checks come before any side effect, so a rejected call neither runs onAttach nor adds
     * the observer; attached is set last.
     */
    fun attach() {
        if ((owner.lifecycle as LifecycleRegistry).currentState != Lifecycle.State.INITIALIZED) {
            error("Restarter must be created only during owner's initialization stage")
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        onAttach.invoke()
        owner.lifecycle.a(ObserverAdapter(this, 2))
        attached = true
    }
}
