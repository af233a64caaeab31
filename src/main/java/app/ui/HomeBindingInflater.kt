/*
 * Inflates home_layout with no parent, then looks up each required child by id through
 * EventLogger.findChildViewById and casts it to its expected widget class. If any lookup comes
 * back null, it throws a NullPointerException whose message ends with that id's resource name.
 * Some lookups are presence checks whose results are dropped. The rest are handed, in a fixed
 * order, to the HomeLayoutBinding constructor. The top_vip_view child is checked inside itself for
 * two more views, then wrapped in a ContentBinding and passed last.
 */
package app.ui

import analytics.EventLogger
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ContentBinding
import binding.HomeLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.balysv.materialripple.MaterialRippleLayout
import com.google.android.ads.nativetemplates.TemplateView
import com.belralin.app.R
import com.belralin.app.basic.widget.LightingAnimationView
import com.belralin.app.basic.widget.StrokeTextView
import strings.StringDecoder

// Binds the home layout; every required view must exist, otherwise the missing id's name is reported.
internal object HomeBindingInflater : (LayoutInflater) -> HomeLayoutBinding {
    /**
     * Builds a fresh view tree on every call and keeps no state between calls, so each caller gets
     * its own binding. Because inflate gets a null parent and attachToRoot false, the returned
     * root is not attached to anything, and the caller must add it to a window or container.
     */
    override fun invoke(inflater: LayoutInflater): HomeLayoutBinding {
        val root = inflater.inflate(R.layout.home_layout, null, false)
        // The nullable cast lets a null lookup reach the elvis throw. A view that exists but has a
        // different class throws ClassCastException here instead, so both a missing id and a
        // changed widget type stop inflation. The message is built with getResourceName, which
        // gives the package-qualified type/entry name of the id.
        val adContainer = EventLogger.findChildViewById(root, R.id.admob_ad_container) as ConstraintLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.admob_ad_container))

        // The result is thrown away; this call only ensures that ad_tag exists and is a
        // ConstraintLayout. Deleting it would let a layout without that view inflate without an
        // error.
        EventLogger.findChildViewById(root, R.id.ad_tag) as ConstraintLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.ad_tag))

        // btnSettings is one of the views kept for the binding, so it must stay a FrameLayout, or
        // the cast fails before the binding is built.
        val btnSettings = EventLogger.findChildViewById(root, R.id.btnSettings) as FrameLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.btnSettings))

        // Kept as AppCompatImageView. ThumbnailLayoutListener later reads it from the binding as
        // btnCloseTips.
        val btnCloseTips = EventLogger.findChildViewById(root, R.id.btnCloseTips) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.btnCloseTips))

        EventLogger.findChildViewById(root, R.id.centerIcon) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.centerIcon))

        EventLogger.findChildViewById(root, R.id.buy_banner) as ImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.buy_banner))

        val goProIcon = EventLogger.findChildViewById(root, R.id.goProIcon) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.goProIcon))

        EventLogger.findChildViewById(root, R.id.vipOpen) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.vipOpen))

        EventLogger.findChildViewById(root, R.id.vipOpenImage) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.vipOpenImage))

        EventLogger.findChildViewById(root, R.id.centerWishImg) as ImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.centerWishImg))

        // LightingAnimationView is a custom widget class, so the cast only succeeds when the
        // layout declares that exact class or a subclass.
        val menuSloGan = EventLogger.findChildViewById(root, R.id.menuSloGan) as LightingAnimationView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.menuSloGan))

        // btnMenuPoster is a LinearLayoutCompat, while the six llMenu entries below are plain
        // LinearLayouts. The casts enforce this split.
        val btnMenuPoster = EventLogger.findChildViewById(root, R.id.btnMenuPoster) as LinearLayoutCompat?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.btnMenuPoster))

        val llMenuPoster = EventLogger.findChildViewById(root, R.id.llMenuPoster) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuPoster))

        val llMenuCollage = EventLogger.findChildViewById(root, R.id.llMenuCollage) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuCollage))

        val llMenuJigsawPuzzle = EventLogger.findChildViewById(root, R.id.llMenuJigsawPuzzle) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuJigsawPuzzle))

        val llMenuLongImage = EventLogger.findChildViewById(root, R.id.llMenuLongImage) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuLongImage))

        val llMenuMyPortraits = EventLogger.findChildViewById(root, R.id.llMenuMyPortraits) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuMyPortraits))

        val llMenuEffects = EventLogger.findChildViewById(root, R.id.llMenuEffects) as LinearLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMenuEffects))

        // Presence-only checks run from here through the two literal ids. Each confirms that a
        // view exists with the given class, and none is passed on.
        EventLogger.findChildViewById(root, R.id.lottie) as LottieAnimationView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.lottie))

        EventLogger.findChildViewById(root, R.id.llBatch) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llBatch))

        EventLogger.findChildViewById(root, R.id.llCollage) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llCollage))

        val llLongImage = EventLogger.findChildViewById(root, R.id.llLongImage) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llLongImage))

        EventLogger.findChildViewById(root, R.id.llBaby_poster) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llBaby_poster))

        EventLogger.findChildViewById(root, R.id.llMy_art_portraits) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llMy_art_portraits))

        EventLogger.findChildViewById(root, R.id.llAiEffects) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llAiEffects))

        // These two checks use literal integer ids instead of R.id references. They must therefore
        // match the ids the build assigns to views in this layout; otherwise the lookup or
        // getResourceName fails.
        EventLogger.findChildViewById(root, 2131362709) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362709))

        EventLogger.findChildViewById(root, 2131362710) as MaterialRippleLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(2131362710))

        // llNativeAdContainer is kept; HomeClickListener starts a separate screen when this view's
        // id is clicked.
        val llNativeAdContainer = EventLogger.findChildViewById(root, R.id.llNativeAdContainer) as ConstraintLayout?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.llNativeAdContainer))

        EventLogger.findChildViewById(root, R.id.native_ad_view) as TemplateView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.native_ad_view))

        // This is the appcompat Toolbar class, not the framework one, and the cast requires that
        // class.
        val toolbar = EventLogger.findChildViewById(root, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.toolbar))

        val tvProTitle = EventLogger.findChildViewById(root, R.id.tvProTitle) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.tvProTitle))

        val tvSubTitle = EventLogger.findChildViewById(root, R.id.tvSubTitle) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.tvSubTitle))

        EventLogger.findChildViewById(root, R.id.tv_home_title) as StrokeTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.tv_home_title))

        EventLogger.findChildViewById(root, R.id.tv_my_poster_title) as TextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.tv_my_poster_title))

        // The name keeps its underscore form because it is passed positionally and never renamed
        // inside the binding call.
        val tv_vip_ad_text = EventLogger.findChildViewById(root, R.id.tv_vip_ad_text) as TextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.tv_vip_ad_text))

        // No cast is applied here, so any View type passes this step. The ConstraintLayout
        // requirement is enforced only when the view is wrapped below.
        val topVipView: View = EventLogger.findChildViewById(root, R.id.top_vip_view)
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + root.resources.getResourceName(R.id.top_vip_view))

        // The search starts from topVipView rather than root, so ivAnimation and tvTip must be
        // descendants of top_vip_view. The failure message reads names through topVipView's
        // resources.
        EventLogger.findChildViewById(topVipView, R.id.ivAnimation) as AppCompatImageView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + topVipView.resources.getResourceName(R.id.ivAnimation))

        EventLogger.findChildViewById(topVipView, R.id.tvTip) as AppCompatTextView?
            ?: throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + topVipView.resources.getResourceName(R.id.tvTip))

        // ContentBinding receives the top_vip_view root cast to ConstraintLayout, plus the integer
        // 7. A top_vip_view of any other class throws ClassCastException at this point.
        val topVip = ContentBinding(topVipView as ConstraintLayout, 7)
        // Arguments are positional and must follow HomeLayoutBinding's constructor order. Swapping
        // two views of the same class, such as two llMenu layouts or tvProTitle and tvSubTitle,
        // would still compile but would bind the wrong views.
        return HomeLayoutBinding(
            root as ConstraintLayout,
            adContainer,
            btnSettings,
            btnCloseTips,
            goProIcon,
            menuSloGan,
            btnMenuPoster,
            llMenuPoster,
            llMenuCollage,
            llMenuJigsawPuzzle,
            llMenuLongImage,
            llMenuMyPortraits,
            llMenuEffects,
            llLongImage,
            llNativeAdContainer,
            toolbar,
            tvProTitle,
            tvSubTitle,
            tv_vip_ad_text,
            topVip
        )
    }
}
