/*
 * Plots red, green, blue and luminance histograms as filled shapes over an optional dashed grid.
 * setHistogramData stores the four arrays, finds each one's peak, builds one path per channel in a
 * 256 x 101 unit box and scales the paths to the current view size; onSizeChanged calls it again
 * so the paths follow a resize. onDraw fills the enabled colour channels with ADD blending, or the
 * luminance path alone when all three colour flags are off, and each setHas method changes one
 * flag and requests a redraw.
 */
package com.belralin.app.editor.feature.curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import strings.StringDecoder;

public class HistogramView
extends View {
    /**
     * Per-channel peaks that scale the bar heights; they start at 1, so all-zero data never
     * divides by zero.
     */
    public float maxRed = 1.0f;
    public float maxGreen = 1.0f;
    public float maxBlue = 1.0f;
    public float maxLuminance = 1.0f;
    /**
     * Last arrays passed to setHistogramData, kept so onSizeChanged can rebuild the paths.
     */
    public int[] redData;
    public int[] greenData;
    public int[] blueData;
    public int[] luminanceData;
    /**
     * Display controls.
     */
    public boolean hasRed = true;
    public boolean hasGreen = true;
    public boolean hasBlue = true;
    public boolean hasGrid = true;
    /**
     * A transformation matrix to use locally.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Blend mode for the grid and fill paints.
     */
    public PorterDuffXfermode blendMode = null;
    /**
     * Histogram fill paint.
     */
    public Paint fillPaint = null;
    /**
     * Grid paint.
     */
    public Paint gridPaint = null;
    /**
     * Color graph paths.
     */
    public Path redPath = null;
    public Path greenPath = null;
    public Path bluePath = null;
    public Path luminancePath = null;

    /**
     * Constructs a new 'HistogramView' object.
     *
     * @param context View context.
     * @param attrs Attributes set.
     */
    public HistogramView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        gridPaint = new Paint();
        gridPaint.setColor(-9868951);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setPathEffect(new DashPathEffect(new float[] { 10.0f, 3.0f, 10.0f, 3.0f }, 0.0f));
        redPath = new Path();
        greenPath = new Path();
        bluePath = new Path();
        luminancePath = new Path();
        blendMode = new PorterDuffXfermode(PorterDuff.Mode.ADD);
    }

    /**
     * Method to set data points. Each array holds 256 histogram samples.
     *
     * @param r Red data points. Must have 256 items.
     * @param g Green data points. Must have 256 items.
     * @param b Blue data points. Must have 256 items.
     * @param l Luminance data points.
     */
    public final void setHistogramData(final int[] r, final int[] g, final int[] b, final int[] l) throws Exception {
        // l is also read at indexes 0..255, so it must hold at least 256 items; a shorter one
        // throws ArrayIndexOutOfBoundsException after the fields and paths have been reset.
        if (r.length != 256 || g.length != 256 || b.length != 256) {
            throw new Exception(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        // Peaks go back to 1 before each scan, so an earlier, larger data set does not flatten the
        // new one.
        this.maxRed = this.maxBlue = this.maxGreen = this.maxLuminance = 1.0f;
        this.redData = r;
        this.greenData = g;
        this.blueData = b;
        this.luminanceData = l;
        final Path redPath = this.redPath;
        redPath.reset();
        final Path greenPath = this.greenPath;
        greenPath.reset();
        final Path bluePath = this.bluePath;
        bluePath.reset();
        final Path luminancePath = this.luminancePath;
        luminancePath.reset();
        // Each shape starts on the baseline y = 100, traces one vertex per bin and returns to the
        // baseline at x = 256, so the fill closes along the bottom.
        redPath.moveTo(0.0f, 100.0f);
        greenPath.moveTo(0.0f, 100.0f);
        bluePath.moveTo(0.0f, 100.0f);
        luminancePath.moveTo(0.0f, 100.0f);
        for (int i = 0; i < 256; ++i) {
            if (r[i] > this.maxRed) {
                this.maxRed = (float)r[i];
            }
            if (g[i] > this.maxGreen) {
                this.maxGreen = (float)g[i];
            }
            if (b[i] > this.maxBlue) {
                this.maxBlue = (float)b[i];
            }
            if (l[i] > this.maxLuminance) {
                this.maxLuminance = (float)l[i];
            }
        }
        for (int i = 0; i < 256; ++i) {
            // Heights are relative to the channel's peak: with maxRed 400, r[10] = 200 gives y =
            // 100 - 50 = 50, halfway up, and the peak bin reaches y = 0.
            redPath.lineTo((float)i, 100.0f - this.redData[i] * 100.0f / this.maxRed);
            greenPath.lineTo((float)i, 100.0f - this.greenData[i] * 100.0f / this.maxGreen);
            bluePath.lineTo((float)i, 100.0f - this.blueData[i] * 100.0f / this.maxBlue);
            luminancePath.lineTo((float)i, 100.0f - this.luminanceData[i] * 100.0f / this.maxLuminance);
        }
        redPath.lineTo(256.0f, 100.0f);
        greenPath.lineTo(256.0f, 100.0f);
        bluePath.lineTo(256.0f, 100.0f);
        luminancePath.lineTo(256.0f, 100.0f);
        // Before layout the size is 0, which scales every path down to nothing; onSizeChanged
        // rebuilds them once a size is known.
        final int viewWidth = this.getWidth();
        final int viewHeight = this.getHeight();
        this.matrix.reset();
        // Dividing by 101 puts the baseline at 100/101 of the height, one unit above the bottom
        // edge.
        this.matrix.postScale(viewWidth / 256.0f, viewHeight / 101.0f);
        luminancePath.transform(this.matrix);
        redPath.transform(this.matrix);
        greenPath.transform(this.matrix);
        bluePath.transform(this.matrix);
        this.invalidate();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        //
        // Grid lines?
        //
        if (this.hasGrid) {
            // The grid uses the canvas size: five equal gaps plus a last line at width - 1 so the
            // right edge stays visible.
            final int spacing = canvas.getWidth() / 5;
            final int bottom = canvas.getHeight() - 1;
            final Paint gridPaint = this.gridPaint;
            if (this.blendMode != null) {
                gridPaint.setXfermode(this.blendMode);
            }
            for (int i = 0; i <= 5; ++i) {
                canvas.drawLine((float)(i * spacing), 0.0f, (float)(i * spacing), (float)bottom, gridPaint);
            }
            canvas.drawLine((float)(canvas.getWidth() - 1), 0.0f, (float)(canvas.getWidth() - 1), (float)bottom, gridPaint);
        }
        //
        // Fill
        //
        final Paint fillPaint = this.fillPaint;
        // With ADD blending, overlapping fills sum their colours.
        if (this.blendMode != null) {
            fillPaint.setXfermode(this.blendMode);
        }
        final boolean hasRed = this.hasRed;
        // Luminance is drawn only when all three colour flags are false.
        if (hasRed || this.hasGreen || this.hasBlue) {
            if (hasRed) {
                fillPaint.setColor(0xffff0000);
                canvas.drawPath(this.redPath, fillPaint);
            }
            if (this.hasGreen) {
                fillPaint.setColor(0xff00ff00);
                canvas.drawPath(this.greenPath, fillPaint);
            }
            if (this.hasBlue) {
                fillPaint.setColor(-16776961);
                canvas.drawPath(this.bluePath, fillPaint);
            }
        }
        else {
            fillPaint.setColor(0xffa0a0a0);
            canvas.drawPath(this.luminancePath, fillPaint);
        }
    }

    /**
     * Scales the paths again to the new size.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // A new size leaves the scaled paths at the old scale, so they are rebuilt from the stored
        // arrays; nothing happens before the first setHistogramData, and a length exception is
        // swallowed here.
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.redData != null) {
            try {
                this.setHistogramData(this.redData, this.greenData, this.blueData, this.luminanceData);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The view is as wide as the smaller spec size and two thirds as high, so specs of 900 and
        // 1200 measure 900 x 600.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int min = Math.min(height, width);
        this.setMeasuredDimension(min, 2 * min / 3);
    }

    /**
     * Flag. Has blue data?
     *
     * @param b True/false.
     */
    public void setHasBlue(final boolean b) {
        this.hasBlue = b;
        this.invalidate();
    }

    /**
     * Flag. Has green data?
     *
     * @param b True/false.
     */
    public void setHasGreen(final boolean b) {
        this.hasGreen = b;
        this.invalidate();
    }

    /**
     * Flag. Has grid?
     *
     * @param b True/false.
     */
    public void setHasGrid(final boolean b) {
        this.hasGrid = b;
        this.invalidate();
    }

    /**
     * Flag: Has red data?
     *
     * @param b True/false.
     */
    public void setHasRed(final boolean b) {
        this.hasRed = b;
        this.invalidate();
    }
}
