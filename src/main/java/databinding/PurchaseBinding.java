package databinding;

import android.view.LayoutInflater;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.BindingInflater;
import layout.LayoutBinding;

/** The purchase screen's views (layout activity_purchase), as app.ui.BindingInflater binds them. */
public final class PurchaseBinding implements LayoutBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout planLayout;
    public final ConstraintLayout priceLayout;
    public final ConstraintLayout subscribeLayout;
    public final ConstraintLayout purchaseLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView bannerImage;
    /**
     * This is a nested binding: the purchased panel's views are reached through it, and its root
     * is a view inside this layout.
     */
    public final FaceSampleItemBinding purchasedBinding;
    public final AppCompatTextView featureText;
    public final AppCompatTextView dailyPriceText;
    public final AppCompatTextView offerText;
    public final AppCompatTextView priceText;
    public final AppCompatTextView infoText;
    public final AppCompatTextView highlightText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView subtitle;
    public final VideoView videoView;
    // The same views under the names other callers give them: the subscription and one-time rows as the two
    // options (check, checkAlt), the buy panel (anchor, the restore popup's anchor); and the close button and
    // the offer badge, which the inflater looks up as well.
    public AppCompatImageView btnRestore;
    /**
     * These alias fields are not final and the constructor leaves them null, so they must be
     * assigned after construction before callers read them.
     */
    public ConstraintLayout check;
    public ConstraintLayout checkAlt;
    public AppCompatTextView badge;
    public ConstraintLayout anchor;

    /**
     * Arguments are positional with long same-type runs (four ConstraintLayouts after root, eight
     * AppCompatTextViews), so a swapped pair compiles silently.
     */
    public PurchaseBinding(ConstraintLayout root, ConstraintLayout planLayout, ConstraintLayout priceLayout,
                           ConstraintLayout subscribeLayout, ConstraintLayout purchaseLayout,
                           AppCompatImageView iconImage, AppCompatImageView bannerImage,
                           FaceSampleItemBinding purchasedBinding, AppCompatTextView featureText,
                           AppCompatTextView dailyPriceText, AppCompatTextView offerText, AppCompatTextView priceText,
                           AppCompatTextView infoText, AppCompatTextView highlightText, AppCompatTextView noteText,
                           AppCompatTextView subtitle, VideoView videoView) {
        this.root = root;
        this.planLayout = planLayout;
        this.priceLayout = priceLayout;
        this.subscribeLayout = subscribeLayout;
        this.purchaseLayout = purchaseLayout;
        this.iconImage = iconImage;
        this.bannerImage = bannerImage;
        this.purchasedBinding = purchasedBinding;
        this.featureText = featureText;
        this.dailyPriceText = dailyPriceText;
        this.offerText = offerText;
        this.priceText = priceText;
        this.infoText = infoText;
        this.highlightText = highlightText;
        this.noteText = noteText;
        this.subtitle = subtitle;
        this.videoView = videoView;
    }

    /** Inflates the purchase screen's layout and binds its views. */
    public static PurchaseBinding inflate(LayoutInflater inflater) {
        // Building is left to BindingInflater, so the layout ids this binding relies on are looked
        // up there.
        return BindingInflater.INSTANCE.invoke(inflater);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
