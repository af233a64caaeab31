/*
 * Draws and edits tone curves for four channels over a dashed grid, and lets the user drag control
 * points by touch. Each channel keeps a list of points in a 0 to 255 space whose y grows downward.
 * rebuildCurve sorts that list, fits a BillingStateHolder through it with y flipped, samples the
 * fit into a Path and scales the path to the view with the shared matrix. onTouch edits the
 * selected channel's list, then rebuilds, invalidates and notifies the listener. onDraw paints the
 * grid, all four paths, and handles for the selected channel only.
 */
package com.belralin.app.editor.feature.curve;

import app.misc.ArtRunnable;
import app.misc.BillingStateHolder;

import app.sort.ItemComparator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.bridge.EditorCallbackAdapter;

import callbacks.ChangeListener;
import callbacks.CurveChangeHandler;

import strings.StringDecoder;

import java.util.ArrayList;

public class CurvesView
extends View
implements View.OnTouchListener {
    public ChangeListener listener;
    /**
     * One point list per channel, indexed 0 to 3 like selectedChannel; coordinates run 0 to 255
     * with y = 0 at the top, so the identity curve runs from (0,255) to (255,0).
     */
    public ArrayList[] channelPoints = new ArrayList[4];
    /**
     * The point being dragged, which is the same object held in channelPoints, so moving it edits
     * the list in place; it is null between gestures.
     */
    public Point activePoint;
    public int selectedChannel;
    public final Paint gridPaint;
    public PorterDuffXfermode blendMode;
    public Paint curvePaint;
    public final Path[] curvePaths;
    public final int[] curveColors;
    public Paint handlePaint;
    /**
     * Sorted copy of each channel's points from the last rebuildCurve; onDraw draws handles from
     * it, so it lags channelPoints until the next rebuild.
     */
    public final Point[][] sortedPoints;
    /**
     * Size used to scale paths and touch input; onMeasure sets it from the spec sizes and every
     * onDraw overwrites it with the real size.
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * One fitted curve per channel, rebuilt from the sorted points with y flipped to 255 - y.
     */
    public final BillingStateHolder[] splines;
    public final ItemComparator pointComparator;
    /**
     * When set by setAsyncLoadPointsList, resetChannel adopts this whole array in place of
     * channelPoints.
     */
    public ArrayList[] asyncPoints;
    public final int[] handleColors;
    /**
     * Shared scale from curve space to pixels; rebuildCurve resets it on each call and onDraw
     * reuses it to place handles.
     */
    public final Matrix matrix;
    /**
     * Set true at the start of each touch and cleared when the event changes nothing; it gates the
     * rebuild, redraw and listener call after the switch.
     */
    public boolean needsRedraw;
    /**
     * Last touch position in curve space, used to skip move events that land on the same point.
     */
    public Point lastPoint;
    
    public CurvesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.asyncPoints = null;
        this.sortedPoints = new Point[4][];
        this.splines = new BillingStateHolder[4];
        this.pointComparator = new ItemComparator(7);
        this.gridPaint = new Paint();
        this.blendMode = null;
        this.curvePaint = null;
        this.curvePaths = new Path[4];
        // Stroke colour per channel, indexed like channelPoints.
        this.curveColors = new int[]{-1, -65536, -16711936, -16776961};
        this.handleColors = new int[]{-1, -65536, -16711936, -16776961};
        this.matrix = new Matrix();
        this.lastPoint = new Point();
        new Point();
        this.needsRedraw = true;
        this.curvePaint = new Paint();
        this.curvePaint.setAntiAlias(true);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < 4; ++i) {
            this.channelPoints[i] = new ArrayList();
            this.curvePaths[i] = new Path();
        }
        this.gridPaint.setColor(-9868951);
        this.gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.gridPaint.setPathEffect(new DashPathEffect(new float[]{10.0f, 3.0f, 10.0f, 3.0f}, 0.0f));
        this.blendMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
        // The view handles its own touches, so onTouch below receives every event.
        this.setOnTouchListener(this);
        // post queues the runnable to run later on the view's UI thread rather than inside the
        // constructor.
        this.post(new ArtRunnable(this, 15));
    }
    
    /**
     * Resets one channel and redraws. With asyncPoints set it swaps in that whole array for all
     * channels but rebuilds only this channel's path; otherwise the channel gets the two end
     * points (0,255) and (255,0). The listener must be an EditorCallbackAdapter whose handler is a
     * CurveChangeHandler, or the casts throw.
     */
    public final void resetChannel(int channel) {
        if (this.asyncPoints != null) {
        	channelPoints = asyncPoints;
            this.rebuildCurve(channel);
        }
        else {
        	channelPoints[channel].clear();
        	channelPoints[channel].add(new Point(0, 255));
        	channelPoints[channel].add(new Point(255, 0));
            this.rebuildCurve(channel);
        }
        if (this.listener != null) {
            ((CurveChangeHandler) ((EditorCallbackAdapter) this.listener).handler).onCurvesChanged();
        }
        this.invalidate();
    }
    
    /**
     * Rebuilds one channel's path. The list is sorted in place with pointComparator, copied into
     * sortedPoints and passed to BillingStateHolder.fromPoints with y flipped so the fit sees y
     * growing upward; the fit is then sampled and flipped back into path coordinates. If a step
     * throws, the method returns before scaling; with an empty list, indexing element 0 throws
     * after the path was rewound, so that channel draws nothing.
     */
    public final void rebuildCurve(int channel) {
        final BillingStateHolder[] splines = this.splines;
        final Path[] curvePaths = this.curvePaths;
        final Point[][] sortedPoints = this.sortedPoints;
        try {
        	channelPoints[channel].sort(this.pointComparator);
            final ArrayList ptList = channelPoints[channel];
            final ArrayList list = new ArrayList();
            Point p0 = null;
            for (final Object element : ptList) {
                final Point point = (Point) element;
                if (p0 == null) {
                    list.add(point);
                }
                else {
                    list.add(point);
                }
                p0 = point;
            }
            sortedPoints[channel] = (Point[])list.toArray(new Point[list.size()]);
            curvePaths[channel].rewind();
            final float[] array = new float[sortedPoints[channel].length];
            final float[] array2 = new float[sortedPoints[channel].length];
            for (int i = 0; i < sortedPoints[channel].length; ++i) {
                array[i] = (float)sortedPoints[channel][i].x;
                array2[i] = (float)(255 - sortedPoints[channel][i].y);
            }
            splines[channel] = BillingStateHolder.fromPoints(array, array2);
            // The path starts at the first sorted point, then the loop draws 255 segments to
            // samples x = 0..254, so the line stops short of x = 255.
            curvePaths[channel].moveTo((float)sortedPoints[channel][0].x, (float)sortedPoints[channel][0].y);
            for (int j = 0; j < 255; ++j) {
                curvePaths[channel].lineTo((float)j, 255.0f - splines[channel].valueAt((float)j));
            }
        }
        catch (Exception ex) {
            return;
        }
        try {
            matrix.reset();
            // Curve space is scaled by width/256 and height/255; for a 512 x 340 view, x = 254
            // maps to 508 and y = 255 maps to 340. The matrix stays in this state for onDraw.
            matrix.postScale(viewWidth / 256.0f, viewHeight / 255.0f);
            curvePaths[channel].transform(this.matrix);
        }
        catch (Exception ex2) {}
    }
    
    /**
     * Returns the live per-channel array, so callers see and can change the points this view
     * edits.
     */
    public ArrayList<Point>[] getChannelControlPoints() {
        return this.channelPoints;
    }
    
    @Override
    public final void onDraw(final Canvas canvas) {
        // Refreshed here so later rebuilds and touch mapping use the drawn size.
        this.viewHeight = this.getHeight();
        this.viewWidth = this.getWidth();
        // Grid spacing is a fifth of the width: with width 500 the loop draws lines at 0, 100,
        // ..., 500, and the extra line at 499 keeps a visible right edge.
        final int n = this.getWidth() / 5;
        final int n2 = this.getHeight() - 1;
        final int n3 = this.getWidth() - 1;
        // With ADD blending, overlapping curves and grid lines sum their colours.
        if (this.blendMode != null) {
            this.gridPaint.setXfermode(this.blendMode);
        }
        for (int i = 0; i <= 5; ++i) {
            canvas.drawLine((float)(i * n), 0.0f, (float)(i * n), (float)n2, this.gridPaint);
        }
        canvas.drawLine((float)n3, 0.0f, (float)n3, (float)n2, this.gridPaint);
        if (this.blendMode != null) {
            this.curvePaint.setXfermode(this.blendMode);
        }
        // All four channels are drawn, not only the selected one.
        for (int j = 0; j < 4; ++j) {
            this.curvePaint.setColor(this.curveColors[j]);
            this.curvePaint.setStrokeWidth(6.0f);
            canvas.drawPath(this.curvePaths[j], this.curvePaint);
        }
        if (this.handlePaint == null) {
            this.handlePaint = new Paint();
        }
        this.handlePaint.setColor(this.handleColors[selectedChannel]);
        this.handlePaint.setStyle(Paint.Style.STROKE);
        this.handlePaint.setStrokeWidth(6.0f);
        // Handles come from the sorted copy and are mapped through the matrix last set by
        // rebuildCurve; every channel gets the same view scale, so any channel's rebuild places
        // them correctly.
        if (this.sortedPoints[selectedChannel] != null) {
            for (int k = 0; k < this.sortedPoints[selectedChannel].length; ++k) {
                final float[] dst = new float[2];
                final float x = (float)this.sortedPoints[selectedChannel][k].x;
                final float y = (float)this.sortedPoints[selectedChannel][k].y;
                int l = 0;
                float x2 = x;
                float y2 = y;
                while (l < 2) {
                    dst[l] = ((l == 0) ? x2 : y2);
                    ++l;
                }
                this.matrix.mapPoints(dst);
                canvas.drawCircle(dst[0], dst[1], 10.0f, this.handlePaint);
            }
        }
    }
    
    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both spec sizes are read regardless of mode; the view is as wide as the smaller one and
        // two thirds as high, so specs of 900 and 1200 measure 900 x 600.
        final int mode = MeasureSpec.getSize(widthMeasureSpec);
        final int mode2 = MeasureSpec.getSize(heightMeasureSpec);
        final int minimumMeasuredSize = Math.min(mode2, mode);
        this.viewWidth = mode;
        this.viewHeight = mode2;
        this.setMeasuredDimension(minimumMeasuredSize, 2 * minimumMeasuredSize / 3);
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Keeps the parent from taking over the gesture, for example by scrolling, while a point
        // is dragged.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Touch maps to curve space with integer math after truncation: with viewWidth 600, x =
        // 300.7 gives 255*300/600 = 127. Touches outside the view give values below 0 or above
        // 255, which the move branch clamps or uses to remove a point.
        final Point point = new Point(255 * (int)motionEvent.getX() / this.viewWidth, 255 * (int)motionEvent.getY() / this.viewHeight);
        this.needsRedraw = true;
        touch:
        switch (motionEvent.getAction()) {
            // ACTION_UP ends the drag and skips the rebuild.
            case 1: {
                this.activePoint = null;
                this.needsRedraw = false;
                break;
            }
            // ACTION_DOWN grabs the first point of the selected channel within 7 units in x and
            // moves it to the touch height; if none is that close, a new point is added at the
            // touch position.
            case 0: {
                this.lastPoint = point;
                final Point activePoint = new Point(point);
                for (final Object element : this.channelPoints[this.selectedChannel]) {
                    final Point activePoint2 = (Point) element;
                    if (Math.abs(activePoint2.x - activePoint.x) < 7) {
                        (this.activePoint = activePoint2).y = activePoint.y;
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        break touch;
                    }
                }
                this.channelPoints[this.selectedChannel].add(activePoint);
                this.activePoint = activePoint;
                break;
            }
            // ACTION_MOVE ignores a move that stays on the same curve-space point.
            case 2: {
                if (point.x == this.lastPoint.x && point.y == this.lastPoint.y) {
                    this.needsRedraw = false;
                    break;
                }
                if (this.activePoint != null) {
                    // The index follows the order of the last rebuildCurve sort. The first and
                    // last points are pinned to x = 0 and x = 255 and only move vertically,
                    // clamped to 0..255, so they are never removed here.
                    final int index = this.channelPoints[this.selectedChannel].indexOf(this.activePoint);
                    if (index == 0) {
                        this.activePoint.x = 0;
                        this.activePoint.y = point.y;
                        if (this.activePoint.y > 255) {
                            this.activePoint.y = 255;
                        }
                        if (this.activePoint.y < 0) {
                            this.activePoint.y = 0;
                        }
                    }
                    else if (index == this.channelPoints[this.selectedChannel].size() - 1) {
                        this.activePoint.x = 255;
                        this.activePoint.y = point.y;
                        if (this.activePoint.y > 255) {
                            this.activePoint.y = 255;
                        }
                        if (this.activePoint.y < 0) {
                            this.activePoint.y = 0;
                        }
                    }
                    else {
                        // For an inner point, if the left neighbour is within 7 units the new x is
                        // touch x - 7, and if the right neighbour is, touch x + 7, the right check
                        // winning when both hold; index > 1 keeps the first point out of the left
                        // check. Dragging above or below the curve area, or to x below 3 or above
                        // 251, removes the point from the list.
                        int n = 0;
                        if (index > 1 && Math.abs(((Point)this.channelPoints[this.selectedChannel].get(index - 1)).x - this.activePoint.x) < 7) {
                            n = 1;
                        }
                        if (index < this.channelPoints[this.selectedChannel].size() - 1 && Math.abs(((Point)this.channelPoints[this.selectedChannel].get(index + 1)).x - this.activePoint.x) < 7) {
                            n = 2;
                        }
                        this.activePoint.x = point.x + ((n == 1) ? -7 : ((n == 2) ? 7 : 0));
                        this.activePoint.y = point.y;
                        if (point.y < 0 || point.y > 255) {
                            this.channelPoints[this.selectedChannel].remove(this.activePoint);
                        }
                        else if (point.x < 3 || point.x > 251) {
                            this.channelPoints[this.selectedChannel].remove(this.activePoint);
                        }
                    }
                }
                this.lastPoint = point;
                break;
            }
        }
        // Every change rebuilds only the selected channel, redraws and notifies the listener
        // through the same casts as resetChannel; returning true consumes every event.
        if (this.needsRedraw) {
            this.rebuildCurve(this.selectedChannel);
            this.invalidate();
            if (this.listener != null) {
                ((CurveChangeHandler) ((EditorCallbackAdapter) this.listener).handler).onCurvesChanged();
            }
        }
        return true;
    }
    
    public void setAsyncLoadPointsList(final ArrayList<Point>[] asyncPoints) {
        this.asyncPoints = asyncPoints;
    }
    
    /**
     * The value indexes the four-element arrays, so it must be 0 to 3; paths are not rebuilt, only
     * the handles change on the next draw.
     */
    public void setChannel(final int selectedChannel) {
        this.selectedChannel = selectedChannel;
        this.invalidate();
    }
    
    public void setListener(final ChangeListener listener) {
        this.listener = listener;
    }
}
