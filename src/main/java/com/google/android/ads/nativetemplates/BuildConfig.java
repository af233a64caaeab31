package com.google.android.ads.nativetemplates;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.google.android.ads.nativetemplates";
  public static final String BUILD_TYPE = "release";
  public static final String DEVELOPER = "developer@mail.example";
  public static final String PRIVACY_POLICY_URL = "https://app-policies.example/privacy";
  public static final String TERM_URL = "https://app-policies.example/terms";
  public static final String NATIVE_BANNER_GUIDE = "YOUR_NATIVE_BANNER_GUIDE_AD_UNIT_ID";
  public static final String NATIVE_BANNER_HOME = "YOUR_NATIVE_BANNER_HOME_AD_UNIT_ID";
  public static final String NATIVE_BANNER_PHOTO_SHARE = "YOUR_NATIVE_BANNER_PHOTO_SHARE_AD_UNIT_ID";
  public static final String NATIVE_BANNER_HIGH = "YOUR_NATIVE_BANNER_HIGH_AD_UNIT_ID";
  public static final String NATIVE_BANNER_LANG = "YOUR_NATIVE_BANNER_LANG_AD_UNIT_ID";
  public static final String REWARDED_FACE_SWAP = "YOUR_REWARDED_FACE_SWAP_AD_UNIT_ID";
  public static final String OPEN = "YOUR_OPEN_AD_UNIT_ID";
  public static final String INTERSTITIAL_FIRST0 = "YOUR_INTERSTITIAL_FIRST0_AD_UNIT_ID";
  public static final String INTERSTITIAL_CORE = "YOUR_INTERSTITIAL_CORE_AD_UNIT_ID";
  public static final String INTERSTITIAL_PHOTO_EDITOR = "YOUR_INTERSTITIAL_PHOTO_EDITOR_AD_UNIT_ID";
  public static final String INTERSTITIAL_PHOTO_COLLAGE = "YOUR_INTERSTITIAL_PHOTO_COLLAGE_AD_UNIT_ID";
  public static final String NATIVE_FULL_GUIDE1 = "YOUR_NATIVE_FULL_GUIDE1_AD_UNIT_ID";
  public static final String NATIVE_FULL_GUIDE2 = "YOUR_NATIVE_FULL_GUIDE2_AD_UNIT_ID";
}
