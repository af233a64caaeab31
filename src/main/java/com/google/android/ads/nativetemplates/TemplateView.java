/*
 * Wraps a native ad in a NativeAdView that it creates on the first setNativeAd, keeps as a child
 * and reuses for later ads. destroyNativeAd destroys the current ad and unbinds it from that view
 * but keeps the view, so a following setNativeAd shows the new ad in the same view.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * The native ad template: a frame holding a NativeAdView that shows the ad given to setNativeAd, in
 * the look given to setStyles.
 */
public class TemplateView extends FrameLayout {
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
        // styles must not be null, since its getter is called at once; a null main background
        // leaves the view's current background in place.
        if (styles.getMainBackgroundColor() != null) {
            setBackground(styles.getMainBackgroundColor());
        }
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAdView == null) {
            nativeAdView = new NativeAdView(getContext());
            addView(nativeAdView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        nativeAdView.setNativeAd(nativeAd);
    }

    public void destroyNativeAd() {
        // The reference is cleared after destroy, so a second call skips the destroy and only
        // unbinds the view again.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (nativeAdView != null) {
            nativeAdView.setNativeAd(null);
        }
    }
}
