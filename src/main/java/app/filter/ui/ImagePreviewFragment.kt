/*
 * Shows a preview image and hosts a child FilterFragment that edits it. When the view is created,
 * an existing FilterFragment is looked up by tag in the child fragment manager, or a new one is
 * created with this fragment's arguments and added to the container. It is then shown and given an
 * EditorRef back to this fragment. showBitmap puts a read-only copy of the bitmap on screen,
 * passes the original to the editor and can restore earlier EffectSettings into its filter state.
 * Button clicks reset the filter state and report either a close or a result to the presenter.
 */
package app.filter.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.databinding.FaceSampleItemBinding
import editor.EditorRef
import app.geometry.EffectSettings
import strings.StringDecoder
import com.belralin.app.R

class ImagePreviewFragment
	constructor()
	: Fragment()
{
	// The view binding is assigned in onCreateView, so showBitmap and onActivityCreated must not
	// run before it.
	lateinit var binding: FaceSampleItemBinding
	// The bitmap last passed to showBitmap, kept so onActivityCreated can show it again once the
	// view exists.
	var displayedBitmap: Bitmap? = null
	var editorFragment: FilterFragment? = null
	var presenter: EditorPresenter? = null
	var editedBitmap: Bitmap? = null

	override fun onSaveInstanceState(bundle: Bundle) {

	}


	fun showBitmap(origBitmap: Bitmap?, effectSettings: EffectSettings?) {
		displayedBitmap = origBitmap
		// The view gets an immutable ARGB_8888 copy, while displayedBitmap keeps the original that
		// is handed to the editor.
		val bitmap: Bitmap? = if (displayedBitmap == null) null else origBitmap!!.copy(Bitmap.Config.ARGB_8888, false)
		binding.image.setImageBitmap(bitmap)
		val adr = editorFragment
		// Without an attached editor or a bitmap, only the preview is updated.
		if(adr != null && displayedBitmap != null) {
			if (effectSettings == null ||
				adr.getFilterState() == null ||
				effectSettings.instanceId != adr.getFilterState()!!.instanceId
			) {
				adr.setSourceBitmap(displayedBitmap!!)
				StringDecoder.decode(byteArrayOf(), byteArrayOf())
			} else {
				adr.setSourceBitmap(displayedBitmap!!)
			}
			// Restoring settings copies them into the editor's filter state, selects the matching
			// filter type in the adapter, then reloads the filters so they show the restored
			// state.
			if (effectSettings != null) {
				adr.getFilterState()!!.copyFrom(effectSettings)
				adr.getFilterAdapter()!!.selectImage(adr.getFilterState()!!.filterType)
				adr.loadFilters()
			}
		}
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Shows a fresh copy of any bitmap set before the activity existed; a null bitmap clears
		// the image.
		val bitmap: Bitmap? = if (displayedBitmap == null) null else displayedBitmap!!.copy(Bitmap.Config.ARGB_8888, false)
		binding.image.setImageBitmap(bitmap)

	}

	fun myClickHandler(view: View) {
		val id = view.getId()
		if (id != R.id.halftone_button_4) {
			if (id != R.id.halftone_button_5) {
				editorFragment!!
				getId()
			} else {
				editorFragment!!.getFilterState()!!.reset()
				editorFragment!!.getFilterAdapter()!!
					.selectImage(editorFragment!!.getFilterState()!!.filterType)
				presenter!!.onClose()
			}
		}
		else if (editedBitmap == null) {
			editorFragment!!.getFilterState()!!.reset()
			editorFragment!!.getFilterAdapter()!!
				.selectImage(editorFragment!!.getFilterState()!!.filterType)
			presenter!!.onClose()
		}
		else {
			val effectSettings = EffectSettings.idCounter
			// keep a copy of the current filter state before it is reset
			val save = EffectSettings(editorFragment!!.getFilterState()!!)
			editorFragment!!.getFilterState()!!.reset()
			editorFragment!!.getFilterAdapter()!!
				.selectImage(editorFragment!!.getFilterState()!!.filterType)
			presenter!!.onResult(editedBitmap!!, save)
		}
	}

	override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
		binding = FaceSampleItemBinding.inflate(layoutInflater, viewGroup, false)
		// The lookup and show run only while the field is unset, so a recreated view reuses the
		// fragment it already holds.
		if (editorFragment == null) {
			// reuse a filter fragment already known to the child fragment manager
			editorFragment = childFragmentManager.findFragmentByTag(StringDecoder.decode(byteArrayOf(), byteArrayOf())) as FilterFragment?
			if (editorFragment == null) {
				editorFragment = FilterFragment()
				editorFragment!!.setArguments(arguments)
				val fm = childFragmentManager
				val ft = fm.beginTransaction()
				ft.add(R.id.halftone_button_2, editorFragment!!, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
				ft.commit()
			}
			val fm = childFragmentManager
			val ft = fm.beginTransaction()
			ft.show(editorFragment!!)
			ft.commit()
			// Each time the editor is attached, it gets a fresh EditorRef to this fragment.
			editorFragment!!.setDataHolder(EditorRef(this))
		}
		return binding.getRoot()
	}

	override fun onAttach(activity: Activity) {
		super.onAttach(activity)
		getActivity()
		getActivity()
	}
}
