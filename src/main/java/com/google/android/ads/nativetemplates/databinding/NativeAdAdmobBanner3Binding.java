/*
 * Binds the views of the native_ad_admob_banner_3 layout to typed fields. Unlike the other
 * bindings, the inflated root is itself the NativeAdView. So bind casts the root instead of
 * searching for it, and getRoot and the nativeAdView field both return that same object. Both
 * inflate overloads feed the inflated root to bind, which looks up the remaining children in order
 * and throws with the name of the first id that is missing.
 */
package com.google.android.ads.nativetemplates.databinding;

import layout.LayoutBinding;
import analytics.EventLogger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdAdmobBanner3Binding implements LayoutBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCallToAction;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final TextView adFlag;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final View guideline;

  /**
   * The same object as rootView, set from the root cast in bind.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private NativeAdAdmobBanner3Binding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull ConstraintLayout adContent, @NonNull TextView adFlag,
      @NonNull TextView adHeadline, @NonNull View guideline, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adContent = adContent;
    this.adFlag = adFlag;
    this.adHeadline = adHeadline;
    this.guideline = guideline;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdAdmobBanner3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdAdmobBanner3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root (the NativeAdView)
    // rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.native_ad_admob_banner_3, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdAdmobBanner3Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labelled block with id naming the failed lookup, skipping
    // the return.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = EventLogger.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = EventLogger.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      Button adCallToAction = EventLogger.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_content;
      ConstraintLayout adContent = EventLogger.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_flag;
      TextView adFlag = EventLogger.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = EventLogger.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = EventLogger.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No id lookup for the ad view, since the root itself is used. A root that is not a
      // NativeAdView throws ClassCastException rather than the missing-view error.
      NativeAdView nativeAdView = (NativeAdView) rootView;

      return new NativeAdAdmobBanner3Binding((NativeAdView) rootView, adAppIcon, adBody,
          adCallToAction, adContent, adFlag, adHeadline, guideline, nativeAdView);
    }
    // Only seven ids can reach this point; this layout has no ad_stars or native_ad_view lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
