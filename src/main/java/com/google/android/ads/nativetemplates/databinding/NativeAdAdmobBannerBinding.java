/*
 * Binds the views of the native_ad_admob_banner layout to typed fields so callers can fill a
 * native ad without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods, which delegate to bind, or pass an already inflated root straight to bind. bind
 * looks up each of the nine required child views in turn and builds the binding only when every
 * one is found; otherwise it throws, naming the first missing ID. The root is held as a CardView
 * and exposed both as a plain View and as that card.
 */
package com.google.android.ads.nativetemplates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import analytics.EventLogger;

public final class NativeAdAdmobBannerBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView adAppIcon;

    @NonNull
    public final TextView adBody;

    @NonNull
    public final Button adCallToAction;

    @NonNull
    public final TextView adFlag;

    @NonNull
    public final TextView adHeadline;

    @NonNull
    public final RatingBar adStars;

    /**
     * Found by ID inside the card like the other children, so it is a descendant of the root, not
     * the root itself.
     */
    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final View viewBottom;

    @NonNull
    public final View viewTop;

    private NativeAdAdmobBannerBinding(@NonNull CardView rootView, @NonNull ImageView adAppIcon,
                                       @NonNull TextView adBody, @NonNull Button adCallToAction, @NonNull TextView adFlag,
                                       @NonNull TextView adHeadline, @NonNull RatingBar adStars, @NonNull NativeAdView nativeAdView,
                                       @NonNull View viewBottom, @NonNull View viewTop) {
        this.rootView = rootView;
        this.adAppIcon = adAppIcon;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adFlag = adFlag;
        this.adHeadline = adHeadline;
        this.adStars = adStars;
        this.nativeAdView = nativeAdView;
        this.viewBottom = viewBottom;
        this.viewTop = viewTop;
    }

    @NonNull
    public View getRoot() {
        // Delegates to getRootCard, so both accessors return the same object.
        return getRootCard();
    }

    @NonNull
    public CardView getRootCard() {
        return rootView;
    }

    @NonNull
    public static NativeAdAdmobBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdAdmobBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout root rather than the
        // parent, while a non-null parent still supplies layout params; attaching is then done by
        // hand below.
        View root = inflater.inflate(R.layout.native_ad_admob_banner, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, otherwise this call
            // throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdAdmobBannerBinding bind(@NonNull View rootView) {
        // Set before every lookup, so when a lookup returns null the nested checks fall through
        // with id still holding that view's ID for the error message.
        int id;
        id = R.id.ad_app_icon;
        ImageView adAppIcon = (ImageView) EventLogger.findChildViewById(rootView, id);
        if (adAppIcon != null) {
            id = R.id.ad_body;
            TextView adBody = (TextView) EventLogger.findChildViewById(rootView, id);
            if (adBody != null) {
                id = R.id.ad_call_to_action;
                Button adCallToAction = (Button) EventLogger.findChildViewById(rootView, id);
                if (adCallToAction != null) {
                    id = R.id.ad_flag;
                    TextView adFlag = (TextView) EventLogger.findChildViewById(rootView, id);
                    if (adFlag != null) {
                        id = R.id.ad_headline;
                        TextView adHeadline = (TextView) EventLogger.findChildViewById(rootView, id);
                        if (adHeadline != null) {
                            id = R.id.ad_stars;
                            RatingBar adStars = (RatingBar) EventLogger.findChildViewById(rootView, id);
                            if (adStars != null) {
                                id = R.id.native_ad_view;
                                NativeAdView nativeAdView = (NativeAdView) EventLogger.findChildViewById(rootView, id);
                                if (nativeAdView != null) {
                                    id = R.id.view_bottom;
                                    View viewBottom = EventLogger.findChildViewById(rootView, id);
                                    if (viewBottom != null) {
                                        id = R.id.view_top;
                                        View viewTop = EventLogger.findChildViewById(rootView, id);
                                        if (viewTop != null) {
                                            // Throws ClassCastException if the root is not a
                                            // CardView, even when all children were found.
                                            return new NativeAdAdmobBannerBinding((CardView) rootView, adAppIcon,
                                                    adBody, adCallToAction, adFlag, adHeadline, adStars, nativeAdView,
                                                    viewBottom, viewTop);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if ad_body is absent, id is still R.id.ad_body here, and getResourceName
        // yields its full package:id/ad_body form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
