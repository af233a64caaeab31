/*
 * While it is being constructed, this loader manager asks the given store for a LoaderViewModel
 * through ItemControls, using that model's factory and the default creation extras. It keeps the
 * owner so that toString can identify both itself and the owner by class name and identity hash.
 */
package loader

import androidx.fragment.app.e0_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.v_2
import extras.CreationExtras
import viewmodel.ItemControls

class LoaderManagerImpl(owner: v_2, viewModelStore: Z_2) : LoaderManager() {

    @JvmField
    val owner: Any = owner

    init {
        // Obtains the loader view model from the store, keyed by its qualified class name.
        val factory: e0_2 = LoaderViewModel.FACTORY
        val creationExtras = CreationExtras.DEFAULT
        val itemControls = ItemControls(viewModelStore, factory, creationExtras)
        val orCreateKotlinClass = LoaderViewModel::class
        val qualifiedName = orCreateKotlinClass.qualifiedName
        // qualifiedName is null for local and anonymous classes, so no key could be formed.
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        // The key depends only on the class name, so each construction against the same store
        // requests the same entry.
        itemControls.getViewModel(orCreateKotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName)
    }

    override fun toString(): String {
        val sb = StringBuilder(128)
        sb.append("LoaderManager{")
        sb.append(Integer.toHexString(System.identityHashCode(this)))
        sb.append(" in ")
        val lifecycleOwner = this.owner
        var simpleName = lifecycleOwner.javaClass.simpleName
        // Anonymous classes have an empty simple name, so the text after the last dot of the full
        // name is used instead: app.ui.Main$1 becomes Main$1.
        if (simpleName.length <= 0) {
            simpleName = lifecycleOwner.javaClass.name
            val iLastIndexOf = simpleName.lastIndexOf('.')
            if (iLastIndexOf > 0) {
                simpleName = simpleName.substring(iLastIndexOf + 1)
            }
        }
        sb.append(simpleName)
        sb.append('{')
        sb.append(Integer.toHexString(System.identityHashCode(lifecycleOwner)))
        sb.append("}}")
        return sb.toString()
    }
}
