/*
 * Fragment that shows a list of styles. It reads a style name from its arguments on attach. It
 * then inflates the layout, binds the RecyclerView and attaches a lazily built StyleAdapter.
 * Finally it starts a background load tied to the view's lifecycle and sends item clicks to
 * ActionDispatcher, which opens FaceSwapActivity for the chosen Style.
 */
package app.clicks

import adapter.StyleAdapter
import analytics.EventLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.databinding.ContentBinding
import strings.StringDecoder
import com.belralin.app.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

class RecyclerFragment : Fragment() {

    /**
     * Stays null until onCreateView and is replaced each time the view is recreated.
     */
    @JvmField
    var binding: ContentBinding? = null
    @JvmField
    var styleName: String? = null
    @JvmField
    val adapterProvider: Lazy<Any?> = lazy(ProviderFactory(0))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val argBundle = arguments
        // The value is null when there are no arguments or the key is missing.
        styleName = argBundle?.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.content, group, false)
        // A layout without this id fails early, with the resource name appended to the exception
        // message.
        val recyclerView = EventLogger.findChildViewById(view, R.id.re) as RecyclerView?
        if (recyclerView == null) {
            val resName = view.resources.getResourceName(R.id.re)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resName)
        }

        binding = ContentBinding(view as ConstraintLayout, recyclerView)
        val provider = adapterProvider
        val aInstance = provider.value as StyleAdapter
        recyclerView.setAdapter(aInstance)
        @Suppress("UNCHECKED_CAST")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default, block = FetchImageCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        // Lazy returns the cached adapter, so this replaces the ProviderFactory click handler on
        // the same instance that was attached above.
        val adp = provider.value as StyleAdapter
        val callback = ActionDispatcher(this, 0)
        adp.onItemClick = callback
        return binding!!.root
    }

}
