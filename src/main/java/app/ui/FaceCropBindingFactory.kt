/*
 * A function object that inflates the face crop layout with no parent, looks up each child view by
 * id through EventLogger.findChildViewById, and packs the kept views into a FaceCropBinding. The
 * lookups run in a fixed order, and the first one that returns null stops the whole call with a
 * NullPointerException whose message ends in that id's resource name. Three lookups only check
 * that a view is present and are not passed to the binding. The caller gets back an unattached
 * root and has to place it in the window itself.
 */
package app.ui

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.FaceCropBinding
import strings.StringDecoder
import analytics.EventLogger
import com.canhub.cropper.CropImageView

// Inflates the face crop layout and binds its views; a missing view fails with its resource name
internal object FaceCropBindingFactory : (LayoutInflater) -> FaceCropBinding {
    override fun invoke(inflater: LayoutInflater): FaceCropBinding {
        // A null parent and attachToRoot false return the inflated root on its own, without layout
        // params from any container.
        val root = inflater.inflate(2131558439, null, false)
        // The cast to a nullable type means a missing view reaches the elvis branch, but a view of
        // the wrong class throws ClassCastException here instead.
        val contentLayout = EventLogger.findChildViewById(root, 2131361984) as ConstraintLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131361984))
        val progressLayout = EventLogger.findChildViewById(root, 2131362178) as ConstraintLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362178))
        // The result is discarded, so this only ensures the layout still contains the view;
        // removing it from the layout makes inflation fail at this point.
        EventLogger.findChildViewById(root, 2131362182) as Guideline?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362182))
        val progressImage = EventLogger.findChildViewById(root, 2131362343) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362343))
        val overlayImage = EventLogger.findChildViewById(root, 2131362372) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362372))
        val cropImageView = EventLogger.findChildViewById(root, 2131362374) as CropImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362374))
        val previewImage = EventLogger.findChildViewById(root, 2131362375) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362375))
        val scanLine = EventLogger.findChildViewById(root, 2131362431) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362431))
        // This lookup is a presence check only, like the guideline above; nothing from it reaches
        // the binding.
        EventLogger.findChildViewById(root, 2131362432) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362432))
        val loadingImage = EventLogger.findChildViewById(root, 2131362433) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362433))
        // This is also a presence check only, and its view is not kept.
        EventLogger.findChildViewById(root, 2131362434) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362434))
        val toolbar = EventLogger.findChildViewById(root, 2131363138) as Toolbar?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131363138))
        val hintText = EventLogger.findChildViewById(root, 2131363174) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131363174))
        val rotatingText = EventLogger.findChildViewById(root, 2131363232) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131363232))
        val statusText = EventLogger.findChildViewById(root, 2131363241) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131363241))
        // The arguments are positional, so their order must match the binding constructor's
        // parameters. The root must really be a ConstraintLayout, or this cast throws.
        return FaceCropBinding(
            root as ConstraintLayout,
            contentLayout,
            progressLayout,
            progressImage,
            overlayImage,
            cropImageView,
            previewImage,
            scanLine,
            loadingImage,
            toolbar,
            hintText,
            rotatingText,
            statusText
        )
    }
}
