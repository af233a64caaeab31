/*
 * Binds the views of the native_ad_admob_banner_2 layout to typed fields so callers can fill in an
 * ad without repeated lookups. Either inflate overload produces the layout's root and passes it to
 * bind. bind looks up each required child by id in a fixed order, and on the first lookup that
 * returns null it throws an exception naming that id's resource. The root must be a FrameLayout,
 * and the ad view is a child found by id rather than the root itself.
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

import com.google.android.ads.nativetemplates.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdAdmobBanner2Binding implements LayoutBinding {
  /**
   * The root handed to bind; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final RatingBar adStars;

  @NonNull
  public final View guideline;

  /**
   * A child located by R.id.native_ad_view, not the root, unlike the banner-3 binding.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  private NativeAdAdmobBanner2Binding(@NonNull FrameLayout rootView, @NonNull ImageView adAppIcon,
      @NonNull TextView adBody, @NonNull Button adCallToAction,
      @NonNull ConstraintLayout adContent, @NonNull TextView adFlag,
      @NonNull TextView adHeadline, @NonNull RatingBar adStars, @NonNull View guideline,
      @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adContent = adContent;
    this.adFlag = adFlag;
    this.adHeadline = adHeadline;
    this.adStars = adStars;
    this.guideline = guideline;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdAdmobBanner2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdAdmobBanner2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. attachToRoot stays false and attaching
    // is done below, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.native_ad_admob_banner_2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdAdmobBanner2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id.
    // That skips the return and reaches the throw below.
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

      id = R.id.ad_stars;
      RatingBar adStars = EventLogger.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.guideline;
      View guideline = EventLogger.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = EventLogger.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a FrameLayout; any other type throws
      // ClassCastException here, after every lookup has succeeded.
      return new NativeAdAdmobBanner2Binding((FrameLayout) rootView, adAppIcon, adBody,
          adCallToAction, adContent, adFlag, adHeadline, adStars, guideline, nativeAdView);
    }
    // Reached only through a break. For example, if ad_stars is absent, id holds R.id.ad_stars and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
