/*
 * Binds the views of the native_ad_admob_medium layout to typed fields. Unlike the banner layouts,
 * it also holds a MediaView, a body FrameLayout, a text ConstraintLayout and a Lottie skeleton
 * animation. inflate produces the root and hands it to bind, which resolves eleven children by id
 * in a fixed order and throws with the name of the first one absent. The root must be a
 * FrameLayout, and the ad view is found by id rather than being the root.
 */
package com.google.android.ads.nativetemplates.databinding;

import layout.LayoutBinding;
import analytics.EventLogger;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdAdmobMediumBinding implements LayoutBinding {
  @NonNull
  private final FrameLayout rootView;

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
  public final MediaView adMedia;

  @NonNull
  public final RatingBar adStars;

  /**
   * A FrameLayout child, distinct from the FrameLayout root that getRoot returns.
   */
  @NonNull
  public final FrameLayout bodyView;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * Looked up like every other required view, so a layout without it makes bind throw.
   */
  @NonNull
  public final LottieAnimationView skeletonLoading;

  /**
   * Instances come only from bind, after every lookup has returned non-null.
   */
  private NativeAdAdmobMediumBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView adAppIcon, @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull TextView adFlag, @NonNull TextView adHeadline, @NonNull MediaView adMedia,
      @NonNull RatingBar adStars, @NonNull FrameLayout bodyView, @NonNull ConstraintLayout clText,
      @NonNull NativeAdView nativeAdView, @NonNull LottieAnimationView skeletonLoading) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adFlag = adFlag;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adStars = adStars;
    this.bodyView = bodyView;
    this.clText = clText;
    this.nativeAdView = nativeAdView;
    this.skeletonLoading = skeletonLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdAdmobMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdAdmobMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so that bind receives the
    // FrameLayout root, not the parent.
    View root = inflater.inflate(R.layout.native_ad_admob_medium, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdAdmobMediumBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the failing id.
    // Lookups after it are skipped, so only the first missing view is reported.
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

      id = R.id.ad_media;
      MediaView adMedia = EventLogger.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = EventLogger.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.bodyView;
      FrameLayout bodyView = EventLogger.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = EventLogger.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      // The ad view is a child here, so a layout whose root is the NativeAdView still needs a
      // descendant with this id.
      id = R.id.native_ad_view;
      NativeAdView nativeAdView = EventLogger.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.skeletonLoading;
      LottieAnimationView skeletonLoading = EventLogger.findChildViewById(rootView, id);
      if (skeletonLoading == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; another root type throws
      // ClassCastException here instead of the missing-view error.
      return new NativeAdAdmobMediumBinding((FrameLayout) rootView, adAppIcon, adBody,
          adCallToAction, adFlag, adHeadline, adMedia, adStars, bodyView, clText, nativeAdView,
          skeletonLoading);
    }
    // For example, if skeletonLoading is absent but all earlier views exist, id is
    // R.id.skeletonLoading and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
