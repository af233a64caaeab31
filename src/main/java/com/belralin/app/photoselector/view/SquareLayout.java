/*
 * Makes a RelativeLayout square: it takes the width the parent grants and measures itself and its
 * children with that width on both sides, ignoring the height on offer.
 */
package com.belralin.app.photoselector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so
        // an unspecified width collapses the layout to 0 by 0. A width spec of 300 gives a 300 by
        // 300 square.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
        // Both sides are measured exactly at the measured width, keeping the layout square.
        int mode = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
        super.onMeasure(mode, mode);
    }
}
