/*
 * Draws and edits a vertical range over an image. Two horizontal lines, topLineY and bottomLineY,
 * bound the kept part, and mask rectangles shade the bands above and below it. displayMode 1 draws
 * masks, a thick frame and round handles, and it is the only mode in which a touch can grab a
 * line. Mode 2 draws masks and a thinner frame, and any other value draws nothing. The setters
 * keep topLineY at or above 0 and bottomLineY at or below scopeHeight, keep getMinBitmapHeight
 * between them where possible, and report the results to the SeekBarCallback. Paints, mask
 * rectangles and dp sizes are created lazily, with 0 meaning not yet computed.
 */
package com.belralin.app.stitch;


import app.stitch.ui.SeekBarCallback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.app.R;

import strings.StringDecoder;

public class StitchLongImageSeekBar extends View {
    public int maskColor;
    public int displayMode;
    public int maskMargin;
    public int lineHeight;
    /**
     * Lowest the bottom line may go. It is 0 until setScopeHeight is called, and while it is 0 the
     * setters pin bottomLineY at 0.
     */
    public int scopeHeight;
    public SeekBarCallback listener;
    public Paint handlePaint;
    public Paint sliderPaint;
    public Paint framePaint;
    public Paint maskPaint;
    public RectF bottomMaskRect;
    public RectF topMaskRect;
    /**
     * Line positions are in view pixels; onSizeChanged resets bottomLineY to the new height.
     */
    public int topLineY;
    public int bottomLineY;
    /**
     * Line being dragged: 0 none, 1 top, 2 bottom. It is set on ACTION_DOWN and cleared on
     * ACTION_UP or ACTION_CANCEL.
     */
    public int dragTarget;
    public int minBitmapHeight;

    /**
     * Zeroed sizes mark the lazy values as not computed. Each drawable is rasterised to an
     * ARGB_8888 bitmap of its intrinsic size, so a drawable without an intrinsic size (-1) makes
     * createBitmap throw.
     */
    public StitchLongImageSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.displayMode = 0;
        this.scopeHeight = 0;
        this.dragTarget = 0;
        this.lineHeight = 0;
        this.minBitmapHeight = 0;
        this.maskColor = -1308622848;
        this.maskMargin = 0;
        context.getResources();
        renderDrawable(context, 2131231044);

        int i = 2131231043;
        Drawable drawable = context.getDrawable(i);

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
    }

    /**
     * Converts dp to pixels with the system display metrics (unit 1 is
     * TypedValue.COMPLEX_UNIT_DIP) and truncates. At density 2.75, dpToPx(10) is 27.5, cast to 27.
     */
    public static int dpToPx(int i) {
        Resources system = Resources.getSystem();
        return (int) TypedValue.applyDimension(1, (float) i, system.getDisplayMetrics());
    }

    private int getLineHeight() {
        int i = this.lineHeight;
        if (i != 0) {
            return i;
        }
        // One dp plus one pixel, cached; for example 3 px at density 2.
        int dpToPx = dpToPx(1) + 1;
        this.lineHeight = dpToPx;
        return dpToPx;
    }

    private int getMaskLeftOrRightMargin() {
        if (this.maskMargin == 0) {
            // Cached inset of the masks from both side edges, 10 dp.
            this.maskMargin = dpToPx(10);
        }
        return this.maskMargin;
    }

    private int getMinBitmapHeight() {
        if (this.minBitmapHeight == 0) {
            // Smallest allowed gap between the lines, 30 dp; for example 60 px at density 2.
            this.minBitmapHeight = dpToPx(30);
        }
        return this.minBitmapHeight;
    }

    private int getSliderHeight() {
        // A fixed 48 px, not scaled by density; it sizes the touch zones and the finger offset
        // while dragging.
        return 48;
    }

    public static void renderDrawable(Context context, int i) {
        Drawable drawable = context.getDrawable(i);
        Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
    }

    public final void drawMask(Canvas canvas, boolean z) {
        if (this.maskPaint == null) {
            Paint paint = new Paint();
            this.maskPaint = paint;
            paint.setStyle(Paint.Style.FILL);
            this.maskPaint.setColor(this.maskColor);
        }
        // Left and right are set only when the rectangle is first created, from the width at that
        // time. Only top and bottom follow the lines on later calls.
        if (this.topMaskRect == null) {
            this.topMaskRect = new RectF();
            this.topMaskRect.left = (float) getMaskLeftOrRightMargin();
            this.topMaskRect.right = (float) (getWidth() - getMaskLeftOrRightMargin());
        }
        this.topMaskRect.top = 0.0f;
        this.topMaskRect.bottom = (float) this.topLineY;
        if (this.bottomMaskRect == null) {
            this.bottomMaskRect = new RectF();
            this.bottomMaskRect.left = (float) getMaskLeftOrRightMargin();
            this.bottomMaskRect.right = (float) (getWidth() - getMaskLeftOrRightMargin());
        }
        this.bottomMaskRect.top = (float) this.bottomLineY;
        this.bottomMaskRect.bottom = (float) getHeight();
        // Each call fills one band: true for the band above topLineY, false for the band below
        // bottomLineY.
        if (z) {
            canvas.drawRect(this.topMaskRect, this.maskPaint);
        } else {
            canvas.drawRect(this.bottomMaskRect, this.maskPaint);
        }
    }

    public final void setLinePositions(int top, int bottom) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.topLineY = top;
        this.bottomLineY = bottom;
        if (top < 0) {
            this.topLineY = 0;
        }
        if (bottom >= this.scopeHeight) {
            this.bottomLineY = this.scopeHeight;
        }
        // The gap is kept by moving the top line up, and the floor at 0 is applied last, so a
        // bottom line closer to 0 than the gap leaves a smaller gap. With scopeHeight 500 and a 60
        // px gap, top -10 and bottom 520 become 0 and 500, and top 480 and bottom 500 become 440
        // and 500.
        if (this.topLineY >= this.bottomLineY - getMinBitmapHeight()) {
            this.topLineY = this.bottomLineY - getMinBitmapHeight();
        }
        if (this.topLineY < 0) {
            this.topLineY = 0;
        }
        // The redraw is posted only when a listener is set.
        if (this.listener != null) {
            this.listener.onTopLineChanged(this.topLineY);
            this.listener.onBottomLineChanged(this.bottomLineY);
            postInvalidate();
        }
    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.displayMode != 1) {
            int mode = this.displayMode;

            if (mode == 2) {
                drawMask(canvas, true);
                drawMask(canvas, false);
                if (this.framePaint == null) {
                    Paint paint = new Paint();
                    this.framePaint = paint;
                    paint.setAntiAlias(true);
                    this.framePaint.setStyle(Paint.Style.STROKE);
                    this.framePaint.setColor(getContext().getResources().getColor(R.color.longer_image_seek_bar_bg));
                    this.framePaint.setStrokeWidth(10.0f);
                }
                // The frame reads the maskMargin field directly; drawMask has just filled it
                // through getMaskLeftOrRightMargin, so the frame lines up with the masks.
                RectF rectF = new RectF((float) this.maskMargin, (float) this.topLineY, (float) (getWidth() - this.maskMargin), (float) this.bottomLineY);
                canvas.drawRect(rectF, this.framePaint);
            }
        } else {
            drawMask(canvas, true);
            drawMask(canvas, false);
            if (this.sliderPaint == null) {
                Paint paint = new Paint();
                this.sliderPaint = paint;
                paint.setAntiAlias(true);
                this.sliderPaint.setStyle(Paint.Style.STROKE);
                this.sliderPaint.setColor(getContext().getResources().getColor(R.color.longer_image_seek_bar_bg));
                this.sliderPaint.setStrokeWidth(15.0f);
            }
            RectF rectF = new RectF((float) this.maskMargin, (float) this.topLineY, (float) (getWidth() - this.maskMargin), (float) this.bottomLineY);
            canvas.drawRect(rectF, this.sliderPaint);
            if (this.handlePaint == null) {
                Paint paint = new Paint();
                this.handlePaint = paint;
                paint.setAntiAlias(true);
                this.handlePaint.setStyle(Paint.Style.FILL);
                this.handlePaint.setColor(getContext().getResources().getColor(R.color.longer_image_seek_bar_bg));
            }
            // Each handle is a filled half-disc of radius 25 px centred on its line at mid-width.
            // The top one sweeps clockwise from 0 to 180 degrees and bulges down into the kept
            // range; the bottom one sweeps from 180 to 360 and bulges up.
            int i = getWidth() / 2;
            float f = (float) i;
            float f2 = (float) this.topLineY;
            int i2 = -25;
            int i3 = 25;
            RectF rectF2 = new RectF(f + (float) i2, f2 + (float) i2, f + (float) i3, f2 + (float) i3);
            canvas.drawArc(rectF2, 360.0f, 180.0f, false, this.handlePaint);
            rectF2 = new RectF(f + (float) i2, (float) this.bottomLineY + (float) i2, f + (float) i3, (float) this.bottomLineY + (float) i3);
            canvas.drawArc(rectF2, 180.0f, 180.0f, false, this.handlePaint);
        }
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        // Only the new height is used: the bottom line moves to the view's bottom edge, with no
        // clamping and no listener call.
        this.bottomLineY = i2;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // The action values are MotionEvent constants: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action == 3) {
                        SeekBarCallback listener;
                        // onStopTracking is reached only when no line was grabbed; after a drag
                        // only a redraw is posted. Either way, the parent may intercept touches
                        // again afterwards.
                        if (this.listener != null && this.dragTarget != 0) {
                            postInvalidate();
                        } else {
                            listener = this.listener;
                            if (listener != null) {
                                listener.onStopTracking();
                            }
                            postInvalidate();
                        }
                        this.dragTarget = 0;
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    action = this.dragTarget;
                    if (action == 1) {
                        setTopLineY((int) (y - (((float) getSliderHeight()) / 2.0f)));
                        postInvalidate();
                    } else if (action == 2) {
                        setBottomLineY((int) (y + (((float) getSliderHeight()) / 2.0f)));
                        postInvalidate();
                    }
                }
            } else {
                SeekBarCallback listener;
                if (this.listener != null && this.dragTarget != 0) {
                    postInvalidate();
                } else {
                    listener = this.listener;
                    if (listener != null) {
                        listener.onStopTracking();
                    }
                    postInvalidate();
                }
                this.dragTarget = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            int y2 = (int) y;
            action = 0;
            // 1 drags the top line, 2 the bottom line; the nearer half of the view is checked first.
            if (this.displayMode == 1) {
                if (y2 < getHeight() / 2) {
                    // The bottom line takes touches from 96 px above to 48 px below it, and the
                    // top line from 48 px above to 96 px below. The upper half tries the bottom
                    // zone first and the lower half tries the top zone first. So with top 300,
                    // bottom 360, a view 1000 px high and a touch at 320, the bottom line is
                    // grabbed.
                    if (y2 <= this.bottomLineY - (getSliderHeight() * 2) || y2 >= this.bottomLineY + getSliderHeight()) {
                        if (y2 > this.topLineY - getSliderHeight() && y2 < this.topLineY + (getSliderHeight() * 2)) {
                            action = 1;
                        }
                    } else {
                        action = 2;
                    }
                } else if (y2 <= this.topLineY - getSliderHeight() || y2 >= this.topLineY + (getSliderHeight() * 2)) {
                    if (y2 > this.bottomLineY - (getSliderHeight() * 2) && y2 < this.bottomLineY + getSliderHeight()) {
                        action = 2;
                    }
                } else {
                    action = 1;
                }
            }
            this.dragTarget = action;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (action != 0) {
                // While a line is held, the parent is kept from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (this.listener != null) {
                    postInvalidate();
                }
            }
        }

        // The event is always consumed, so MOVE and UP keep arriving after any DOWN, even one that
        // grabbed nothing.
        return true;
    }

    /**
     * The gap is enforced first and scopeHeight last, so the bottom never passes scopeHeight even
     * if less than the gap remains; no redraw is posted here. With top 100 and a 60 px gap, a
     * request of 120 gives 160.
     */
    public void setBottomLineY(int i) {
        this.bottomLineY = i;
        if (i < this.topLineY + getMinBitmapHeight()) {
            this.bottomLineY = this.topLineY + getMinBitmapHeight();
        }

        if (this.bottomLineY >= this.scopeHeight) {
            this.bottomLineY = this.scopeHeight;
        }

        if (this.listener != null) {
            this.listener.onBottomLineChanged(this.bottomLineY);
        }

    }

    public void setDisplayMode(int i) {
        this.displayMode = i;
        invalidate();
    }

    /**
     * This sets only 1 or 0 and, unlike setDisplayMode, does not invalidate.
     */
    public void setHasSlider(boolean z) {
        if (z) {
            this.displayMode = 1;
        } else {
            this.displayMode = 0;
        }

    }

    /**
     * maskPaint takes the colour only when drawMask first creates it, so this must be called
     * before the first masked draw.
     */
    public void setMaskColor(int i) {
        this.maskColor = i;
    }

    public void setOnSeekBarChangeListener(SeekBarCallback listener) {
        this.listener = listener;
    }

    public void setScopeHeight(int i) {
        this.scopeHeight = i;
    }

    /**
     * The top is pulled up to keep the gap, then floored at 0; no redraw is posted. With bottom
     * 300 and a 60 px gap, a request of 280 gives 240.
     */
    public void setTopLineY(int i) {
        this.topLineY = i;
        if (i >= this.bottomLineY - getMinBitmapHeight()) {
            this.topLineY = this.bottomLineY - getMinBitmapHeight();
        }

        if (this.topLineY < 0) {
            this.topLineY = 0;
        }

        if (this.listener != null) {
            this.listener.onTopLineChanged(this.topLineY);
        }

    }
}
