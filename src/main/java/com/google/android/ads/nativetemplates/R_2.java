package com.google.android.ads.nativetemplates;

import com.belralin.app.R;

/**
 * The ad module's R: its native ad layouts and their view ids, as the app's resources number them.
 */
public final class R_2 {
    /**
     * Holds constants only; it is never instantiated.
     */
    private R_2() {
    }

    /**
     * Each value is the app's own R value, so the ad code and the app's layouts use the same
     * numbers. Removing or renaming one of these resources breaks compilation here.
     */
    public static final class layout {
        public static final int native_ad_admob_banner = R.layout.native_ad_admob_banner;
        public static final int native_ad_admob_banner_2 = R.layout.native_ad_admob_banner_2;
        public static final int native_ad_admob_banner_3 = R.layout.native_ad_admob_banner_3;
        public static final int native_ad_admob_medium = R.layout.native_ad_admob_medium;
    }

    public static final class id {
        public static final int ad_app_icon = R.id.ad_app_icon;
        public static final int ad_body = R.id.ad_body;
        public static final int ad_call_to_action = R.id.ad_call_to_action;
        public static final int ad_content = R.id.ad_content;
        public static final int ad_flag = R.id.ad_flag;
        public static final int ad_headline = R.id.ad_headline;
        public static final int ad_media = R.id.ad_media;
        public static final int ad_stars = R.id.ad_stars;
        public static final int bodyView = R.id.bodyView;
        public static final int cl_text = R.id.cl_text;
        public static final int guideline = R.id.guideline;
        public static final int native_ad_view = R.id.native_ad_view;
        public static final int skeletonLoading = R.id.skeletonLoading;
        public static final int view_bottom = R.id.view_bottom;
        public static final int view_top = R.id.view_top;
    }
}
