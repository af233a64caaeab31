/*
 * Makes a RelativeLayout square by measuring its own width, then measuring children with that
 * width as an exact size on both axes.
 */
package com.belralin.app.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(0, widthMeasureSpec);
        int height = View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // 使用测量出的宽度作为高度，确保高度等于宽度
        width = getMeasuredWidth();
        // Example: a width of 300 gives EXACTLY 300 on both axes, so the result is 300 by 300
        // whatever height was offered.
        int squareMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        // 确保传递给父类的高度测量规格与宽度相同
        super.onMeasure(squareMeasureSpec, squareMeasureSpec);
    }
}
