package com.belralin.app.basic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view that draws an outline (stroke) around its text, under the text itself. */
public class StrokeTextView extends AppCompatTextView {
    private float strokeWidth;
    private int strokeColor = Color.WHITE;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The outline's width in pixels; 0 draws none. */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there is nothing to outline, so only the normal text is drawn.
        if (strokeWidth > 0f && layout != null) {
            TextPaint paint = getPaint();
            canvas.save();
            // Layout draws at the origin. Shifting to the text's padded origin lines the outline
            // up with the filled text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            layout.draw(canvas);
            canvas.restore();
            // Restores the fill style for super.onDraw. TextView sets the paint colour again from
            // the text colour when it draws.
            paint.setStyle(Paint.Style.FILL);
        }
        // This is drawn after the outline so the text sits on top, and only the outer half of the
        // stroke shows.
        super.onDraw(canvas);
    }
}
