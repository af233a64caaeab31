/*
 * Inflates the purchase screen layout and builds a PurchaseBinding from its child views, checking
 * that every expected child exists. Each lookup goes through EventLogger.findChildViewById, and
 * the id being sought is stored before each one. When a lookup returns null, the block exits and a
 * NullPointerException is thrown that names that id's resource. One child is an included layout:
 * its own children are checked the same way, using a separate id variable, and are wrapped in a
 * FaceSampleItemBinding. Through FunctionReferenceImpl the class also works as a one-argument
 * function object, shared as INSTANCE.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FaceSampleItemBinding
import databinding.PurchaseBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import strings.StringDecoder
import analytics.EventLogger

/**
 * Passes its constructor arguments straight to FunctionReferenceImpl; all the inflating is done in
 * invoke.
 */
class BindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (LayoutInflater) -> Any? {

    companion object {
        @JvmField
        val INSTANCE = BindingInflater(
            1,
            PurchaseBinding::class.java,
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            0
        )
    }

    /**
     * Narrows the Any? result of the function type to PurchaseBinding. A missing child gives a
     * NullPointerException, while a child of the wrong class gives a ClassCastException from the
     * casts.
     */
    override fun invoke(inflater: LayoutInflater): PurchaseBinding {
        // Inflated with no parent and attachToRoot false, so the caller must attach the returned
        // root view.
        val view = inflater.inflate(2131558451, null, false)
        // Id of the view being looked up; named in the exception if it is missing
        var id = 2131361970
        // Every failed lookup leaves this block with return@bind; only a complete binding leaves
        // through the return inside.
        run bind@{
            // Only existence is required here, since the view is not stored in the binding; the
            // same holds for every lookup written as an if-null check.
            if ((EventLogger.findChildViewById(view, 2131361970) as ConstraintLayout?) == null) return@bind
            id = 2131361980
            val planLayout = EventLogger.findChildViewById(view, 2131361980) as ConstraintLayout? ?: return@bind
            id = 2131361981
            val priceLayout = EventLogger.findChildViewById(view, 2131361981) as ConstraintLayout? ?: return@bind
            id = 2131361986
            val subscribeLayout = EventLogger.findChildViewById(view, 2131361986) as ConstraintLayout? ?: return@bind
            id = 2131361987
            val purchaseLayout = EventLogger.findChildViewById(view, 2131361987) as ConstraintLayout? ?: return@bind
            id = 2131362154
            if ((EventLogger.findChildViewById(view, 2131362154) as ConstraintLayout?) == null) return@bind
            id = 2131362352
            val iconImage = EventLogger.findChildViewById(view, 2131362352) as AppCompatImageView? ?: return@bind
            id = 2131362363
            val bannerImage = EventLogger.findChildViewById(view, 2131362363) as AppCompatImageView? ?: return@bind
            id = 2131362393
            if ((EventLogger.findChildViewById(view, 2131362393) as AppCompatImageView?) == null) return@bind
            id = 2131362453
            if ((EventLogger.findChildViewById(view, 2131362453) as AppCompatImageView?) == null) return@bind
            id = 2131362461
            val btnRestore = EventLogger.findChildViewById(view, 2131362461) as AppCompatImageView? ?: return@bind
            id = 2131362540
            val purchasedView = EventLogger.findChildViewById<View>(view, 2131362540) ?: return@bind
            // Unchecked cast: if the included root is not a ConstraintLayout, this throws
            // ClassCastException rather than the NullPointerException below.
            val purchasedLayout = purchasedView as ConstraintLayout
            // Views of the included layout are looked up inside it
            var innerId = 2131362454
            // Failures of the included layout's children exit this block with return@purchased and
            // are reported through innerId. From the LinearLayoutCompat lookup on, lookups search
            // the outer root again and exit with return@bind, so they report id.
            run purchased@{
                if ((EventLogger.findChildViewById(purchasedView, 2131362454) as AppCompatImageView?) == null) return@purchased
                innerId = 2131363241
                val purchasedTitle = EventLogger.findChildViewById(purchasedView, 2131363241) as AppCompatTextView?
                    ?: return@purchased
                innerId = 2131363248
                if ((EventLogger.findChildViewById(purchasedView, 2131363248) as AppCompatTextView?) == null) return@purchased
                innerId = 2131363249
                if ((EventLogger.findChildViewById(purchasedView, 2131363249) as AppCompatTextView?) == null) return@purchased
                // The included root is passed twice, as both root and content, together with its
                // title view and 0; the other inner views only had to exist.
                val purchasedBinding = FaceSampleItemBinding(purchasedLayout, purchasedLayout, purchasedTitle, 0)
                id = 2131362652
                if ((EventLogger.findChildViewById(view, 2131362652) as LinearLayoutCompat?) == null) return@bind
                id = 2131363150
                if ((EventLogger.findChildViewById(view, 2131363150) as AppCompatTextView?) == null) return@bind
                id = 2131363153
                if ((EventLogger.findChildViewById(view, 2131363153) as AppCompatImageView?) == null) return@bind
                id = 2131363159
                val featureText = EventLogger.findChildViewById(view, 2131363159) as AppCompatTextView? ?: return@bind
                id = 2131363176
                val dailyPriceText = EventLogger.findChildViewById(view, 2131363176) as AppCompatTextView? ?: return@bind
                id = 2131363210
                if ((EventLogger.findChildViewById(view, 2131363210) as AppCompatTextView?) == null) return@bind
                id = 2131363216
                if ((EventLogger.findChildViewById(view, 2131363216) as AppCompatTextView?) == null) return@bind
                id = 2131363217
                val badge = EventLogger.findChildViewById(view, 2131363217) as AppCompatTextView? ?: return@bind
                id = 2131363219
                val offerText = EventLogger.findChildViewById(view, 2131363219) as AppCompatTextView? ?: return@bind
                id = 2131363220
                val priceText = EventLogger.findChildViewById(view, 2131363220) as AppCompatTextView? ?: return@bind
                id = 2131363222
                if ((EventLogger.findChildViewById(view, 2131363222) as AppCompatTextView?) == null) return@bind
                id = 2131363242
                val infoText = EventLogger.findChildViewById(view, 2131363242) as AppCompatTextView? ?: return@bind
                id = 2131363245
                val highlightText = EventLogger.findChildViewById(view, 2131363245) as AppCompatTextView? ?: return@bind
                id = 2131363247
                val noteText = EventLogger.findChildViewById(view, 2131363247) as AppCompatTextView? ?: return@bind
                id = 2131363257
                val subtitle = EventLogger.findChildViewById(view, 2131363257) as AppCompatTextView? ?: return@bind
                id = 2131363277
                val videoView = EventLogger.findChildViewById(view, 2131363277) as VideoView? ?: return@bind
                // view is cast to ConstraintLayout here, so the layout's root must be one.
                val purchaseBinding = PurchaseBinding(
                    view as ConstraintLayout,
                    planLayout,
                    priceLayout,
                    subscribeLayout,
                    purchaseLayout,
                    iconImage,
                    bannerImage,
                    purchasedBinding,
                    featureText,
                    dailyPriceText,
                    offerText,
                    priceText,
                    infoText,
                    highlightText,
                    noteText,
                    subtitle,
                    videoView
                )
                // These fields are set after construction. check, checkAlt and anchor point at the
                // same views already passed as priceLayout, planLayout and purchaseLayout.
                purchaseBinding.btnRestore = btnRestore
                purchaseBinding.check = priceLayout
                purchaseBinding.checkAlt = planLayout
                purchaseBinding.badge = badge
                purchaseBinding.anchor = purchaseLayout
                // A non-local return out of invoke through both inline run blocks; this is the
                // only successful exit.
                return purchaseBinding
            }
            // Reached only when an included-layout child is missing; the name is resolved from the
            // included view's resources.
            val resourceName = purchasedView.resources.getResourceName(innerId)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }
        // Reached when a top-level child is missing, including those looked up after the included
        // layout. getResourceName throws Resources.NotFoundException if the id has no entry.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
