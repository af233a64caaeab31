package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

/**
 * Look of a TemplateView; built with Builder. The app builds it with the template's own defaults.
 */
public class NativeTemplateStyle {
    private ColorDrawable mainBackgroundColor;

    /**
     * Null when the builder set no colour.
     */
    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        /**
         * build returns this same instance, so later calls on the builder also change a style
         * already built.
         */
        private final NativeTemplateStyle styles = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            styles.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return styles;
        }
    }
}
