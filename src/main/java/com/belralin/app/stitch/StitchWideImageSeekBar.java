/*
 * Draws a horizontal range selector over a wide image. The area outside startX..endX is dimmed and
 * the range is outlined. In mode 1 the view also draws half-disc handles that the user can drag. A
 * touch down picks the handle it lands near, each move sends the finger position through setStartX
 * or setEndX, and those setters clamp the value and report it to the listener. Up or cancel clears
 * the drag. Call setScopeWidth before dragging the end, because endX is capped at scopeWidth,
 * which starts at 0.
 */
package com.belralin.app.stitch;


import app.stitch.ui.ActivityClickListener;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import strings.StringDecoder;

import com.belralin.app.R;

public class StitchWideImageSeekBar extends View {

    public int maskColor;

    /**
     * Uses the system display metrics rather than this view's context, and the cast truncates
     * toward zero.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Pixel x-coordinates of the selected range's left and right edges, kept in order by
     * setStartX, setEndX and setRange.
     */
    public int startX = 0;
    public int endX = 0;
    public Paint rangePaint;
    public Paint maskPaint;
    public Paint sliderPaint;
    public Paint handlePaint;
    public RectF leftMaskRect;
    public RectF rightMaskRect;
    /**
     * 0 draws nothing, 1 draws mask, thick frame and handles and allows dragging, 2 draws mask and
     * a thinner frame with no dragging.
     */
    public int displayMode = 0;
    /**
     * Top and bottom inset of the mask and frame; 0 means not yet computed, and getVerticalMask
     * then fills in 10dp.
     */
    public int verticalMask;
    public int scopeWidth = 0;
    /**
     * 0 means no drag, 1 means the start edge and 2 means the end edge.
     */
    public int dragTarget = 0;
    public ActivityClickListener listener;
    public int lineHeight = 0;
    public int minBitmapWidth = 0;

    /**
     * Hit-zone size for the handles in raw pixels, not scaled by density.
     */
    private int getSliderWidth() {
        return 48;
    }

    public StitchWideImageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        maskColor = 0xb2000000;
        verticalMask = 0;
    }

    /**
     * Top and bottom are set only when a rect is first created, so a later height change keeps the
     * old values; left and right are refreshed on every call.
     */
    public final void drawMask(Canvas canvas, boolean left) {
        if (this.maskPaint == null) {
            this.maskPaint = new Paint();
            this.maskPaint.setStyle(Paint.Style.FILL);
            this.maskPaint.setColor(maskColor);
        }

        if (this.leftMaskRect == null) {
            this.leftMaskRect = new RectF();
            this.leftMaskRect.top = getVerticalMask();
            this.leftMaskRect.bottom = this.getHeight() - getVerticalMask();
        }
        this.leftMaskRect.left = 0;
        this.leftMaskRect.right = startX;


        if (this.rightMaskRect == null) {
            this.rightMaskRect = new RectF();
            this.rightMaskRect.top = getVerticalMask();
            this.rightMaskRect.bottom = this.getHeight() - getVerticalMask();
        }

        this.rightMaskRect.left = endX;
        this.rightMaskRect.right = this.getWidth();

        if (left) {
            canvas.drawRect(leftMaskRect, maskPaint);
        } else {
            canvas.drawRect(rightMaskRect, maskPaint);
        }
    }

    /**
     * Example with scopeWidth 1000 and a 90px minimum: (-5, 1200) gives 0..1000, and (950, 980)
     * pulls start down to 890. The start edge gives way before the end edge does.
     */
    public final void setRange(int start, int end) {
        startX = start;
        endX = end;
        if (start < 0) {
            startX = 0;
        }

        if (end >= scopeWidth) {
            endX = scopeWidth;
        }
        if (startX >= endX - getMinBitmapWidth()) {
            startX = endX - getMinBitmapWidth();
        }

        if (startX < 0) {
            startX = 0;
        }

        if (listener != null) {
            listener.onStartChanged(startX);
            listener.onEndChanged(endX);
        }
    }

    /**
     * One dp plus one extra pixel, e.g. 4 at density 3; 0 means not yet computed.
     */
    private int getLineHeight() {
        if (lineHeight == 0) {
            lineHeight = dpToPx(1);
            lineHeight = lineHeight + 1;
        }
        return lineHeight;
    }

    private int getMinBitmapWidth() {
        if (minBitmapWidth == 0) {
            minBitmapWidth = dpToPx(30);
        }
        return minBitmapWidth;

    }

    public int getDisplayMode() {
        return this.displayMode;
    }

    private int getVerticalMask() {
        if (verticalMask == 0) {
            verticalMask = dpToPx(10);
        }
        return verticalMask;
    }

    @Override
    public final void onDraw(Canvas canvas) {


        switch (this.displayMode) {

            case 1:

                this.drawMask(canvas, true);
                this.drawMask(canvas, false);

                if (this.sliderPaint == null) {
                    this.sliderPaint = new Paint();
                    this.sliderPaint.setAntiAlias(true);
                    this.sliderPaint.setStyle(Paint.Style.STROKE);
                    this.sliderPaint.setColor(this.getContext().getResources().getColor(R.color.colorPrimary));
                    this.sliderPaint.setStrokeWidth(15f);
                }
                // verticalMask is read here directly; it is already set because drawMask called
                // getVerticalMask when it created its rects.
                RectF r = new RectF(startX, verticalMask, endX, getHeight() - verticalMask);
                canvas.drawRect(r, sliderPaint);

                if (this.handlePaint == null) {
                    this.handlePaint = new Paint();
                    handlePaint.setAntiAlias(true);
                    handlePaint.setStyle(Paint.Style.FILL);
                    handlePaint.setColor(this.getContext().getResources().getColor(R.color.colorPrimary));
                }
                // Radius-25 half-discs centred at mid-height on each edge; the start arc sweeps
                // through the right side and the end arc through the left, so both bulge into the
                // selection.
                final float f = (float) this.getHeight() / 2;
                final RectF oval = new RectF(((float) this.startX) - 25, (f - 25f), ((float) this.startX) + 25, (f + 25f));
                canvas.drawArc(oval, 270, 180, false, handlePaint);

                final RectF oval1 = new RectF(((float) this.endX) - 25, (f - 25f), ((float) this.endX) + 25, (f + 25f));
                canvas.drawArc(oval1, 90, 180, false, handlePaint);
                break;


            case 2:


                this.drawMask(canvas, true);
                this.drawMask(canvas, false);

                if (this.rangePaint == null) {
                    this.rangePaint = new Paint();
                    this.rangePaint.setAntiAlias(true);
                    this.rangePaint.setStyle(Paint.Style.STROKE);
                    this.rangePaint.setColor(this.getContext().getResources().getColor(R.color.colorPrimary));
                    this.rangePaint.setStrokeWidth(10f);
                }
                RectF r1 = new RectF(startX, verticalMask, endX, getHeight() - verticalMask);
                canvas.drawRect(r1, rangePaint);


                break;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        final float x = event.getX();
        event.getY();
        final int actionMasked = event.getAction();
        switch (actionMasked) {
            // down
            case MotionEvent.ACTION_DOWN:
                // Start zone spans startX-48..startX+96 and end zone endX-96..endX+48, each
                // reaching inward; when they overlap, the left half of the view prefers the end
                // handle and the right half prefers the start handle.
                int x1 = (int) x;
                dragTarget = 0;

                if (displayMode == 1) {
                    // handles can only be grabbed in slider mode
                    if (x1 < getWidth() / 2) {

                        if (x1 > endX - getSliderWidth() * 2 && x1 < endX + getSliderWidth()) {
                            //clik to end
                            dragTarget = 2;
                        } else if (x1 > startX - getSliderWidth() && x1 < startX + getSliderWidth() * 2) {
                            //clik to start
                            dragTarget = 1;
                        }


                    } else {
                        if (x1 > startX - getSliderWidth() && x1 < startX + getSliderWidth() * 2) {
                            //clik to start
                            dragTarget = 1;
                        } else if (x1 > endX - getSliderWidth() * 2 && x1 < endX + getSliderWidth()) {
                            //clik to end
                            dragTarget = 2;
                        }
                    }
                }


                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});

                // Claims the rest of the gesture so a scrolling parent does not steal the drag.
                if(dragTarget!=0){

                    this.getParent().requestDisallowInterceptTouchEvent(true);

                    if(listener!=null){
                        postInvalidate();
                    }

                }

                break;


            case MotionEvent.ACTION_MOVE: {

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                int deltaStart;
                int deltaEnd;

                // Places the start edge 24px left of the finger and the end edge 24px right, e.g.
                // a finger at 300 sets startX to 276.
                deltaStart = getSliderWidth()/2 ;
                deltaEnd   = getSliderWidth()/2 ;


                if (dragTarget == 1) {
                    setStartX((int) (x - deltaStart));
                    postInvalidate();
                } else if (dragTarget == 2) {
                    setEndX((int) (x + deltaEnd));
                    postInvalidate();
                }

                break;
            }


            // onRelease fires only when no handle was being dragged, e.g. a tap away from the
            // handles or any touch outside mode 1.
            case MotionEvent.ACTION_UP:
                if(listener!=null&&dragTarget!=0){
                    listener.getClass();
                    postInvalidate();
                }else{
                    if(listener!=null)
                        listener.onRelease();
                    postInvalidate();
                }
                dragTarget = 0;
                // Must follow every drag so the parent can intercept touches again.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_CANCEL:
                if(listener!=null&&dragTarget!=0){
                    postInvalidate();
                }else{
                    if(listener!=null)
                        listener.onRelease();
                    postInvalidate();
                }
                dragTarget = 0;
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }

        // Consuming every event keeps later moves coming to this view even when no handle was hit.
        return true;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Sets endX to the new width without clamping to scopeWidth or notifying the listener;
        // startX is left as it was.
        endX = width;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;

        this.invalidate();
    }

    public void setOnSeekBarChangeListener(ActivityClickListener l) {
        listener = l;
    }

    /**
     * Unlike setDisplayMode, this neither invalidates nor can select mode 2.
     */
    public void setHasSlider(boolean hasSlider) {
        if (hasSlider) {
            this.displayMode = 1;
        } else {
            this.displayMode = 0;
        }
    }

    /**
     * Only has effect before the first draw, since drawMask copies maskColor into maskPaint once.
     */
    public void setMaskColor(int color) {
        maskColor = color;
    }


    /**
     * The minimum-width clamp runs before the zero clamp, so start stays at least 0 even when endX
     * is under the minimum; e.g. endX 500, minimum 90, x 450 gives 410.
     */
    public void setStartX(int x) {

        startX = x;
        if (startX >= endX - getMinBitmapWidth()) {
            startX = endX - getMinBitmapWidth();
        }

        if (startX < 0) {
            startX = 0;
        }

        if (listener != null) {
            listener.onStartChanged(startX);
        }
    }

    /**
     * The scope cap runs last and wins, e.g. startX 950, scope 1000, minimum 90, x 960: raised to
     * 1040, then cut to 1000, leaving a 50px range.
     */
    public void setEndX(int x) {
        endX = x;
        if (endX < startX + getMinBitmapWidth()) {
            endX = startX + getMinBitmapWidth();
        }

        if (endX >= scopeWidth) {
            endX = scopeWidth;
        }

        if (listener != null) {
            listener.onEndChanged(endX);
        }
    }

    /**
     * Does not re-clamp the current endX; only later setEndX or setRange calls use it.
     */
    public void setScopeWidth(int width) {
        this.scopeWidth = width;
    }
}
