/*
 * Records finger strokes as paths in view coordinates and draws them over the photo each frame.
 * onTouchEvent builds the live path, and onDraw replays every finished stroke and then the live
 * one. Each finished stroke keeps its own copy of the paint chosen by currentPaint, so later calls
 * to setMosaicItem or setBrushBitmapSize change only new strokes. Starting a new stroke empties
 * redoStack.
 */
package com.belralin.app.editor.feature.draw.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Stack;

import app.mosaic.MosaicItem;
import drawing.MosaicStroke;
import mosaic.MosaicKind;

/**
 * The mosaic brush canvas: shows the photo and, where the user brushes, rubs it out (blurred DST_OUT
 * strokes) so the mosaic copy shown under it comes through; a pattern item paints its drawable instead.
 * Finished strokes are kept (with undo and redo stacks) for the save step to replay.
 */
public class MosaicImageView extends AppCompatImageView {
    /**
     * Stroke width in view pixels for both paints; change it through setBrushBitmapSize so the
     * paints follow.
     */
    public int brushSize = 65;
    /**
     * strokes is what onDraw replays; undoStack receives the same stroke objects.
     */
    public final Stack<MosaicStroke> strokes = new Stack<>();
    public final Stack<MosaicStroke> undoStack = new Stack<>();
    public final Stack<MosaicStroke> redoStack = new Stack<>();
    public final Paint maskPaint = new Paint();
    public final Paint drawPaint = new Paint();
    public Path path = new Path();
    /**
     * True between a down event and its up or cancel, so an up without a down adds no stroke.
     */
    public boolean pathActive;
    public MosaicItem mosaicItem;
    private float lastX;
    private float lastY;

    public MosaicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // BlurMaskFilter is drawn only in software rendering, so the view uses a software layer to
        // get the eraser's soft edge.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeWidth(brushSize);
        maskPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT clears the view's own pixels under the stroke instead of painting colour.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(brushSize);
        drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        drawPaint.setStyle(Paint.Style.STROKE);
    }

    /** The paint the current item brushes with: the pattern paint for a pattern item, else the eraser. */
    private Paint currentPaint() {
        return mosaicItem != null && mosaicItem.type == MosaicKind.KIND_3 ? drawPaint : maskPaint;
    }

    public void setMosaicItem(MosaicItem item) {
        this.mosaicItem = item;
        // For a KIND_3 item, strength is used as a drawable resource id and the pattern is tiled
        // with REPEAT; any other kind clears the shader. item must not be null.
        Bitmap pattern = item.type == MosaicKind.KIND_3 ? BitmapFactory.decodeResource(getResources(), item.strength) : null;
        drawPaint.setShader(pattern == null ? null : new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    public void setBrushBitmapSize(int size) {
        brushSize = size;
        // Updates both paints and redraws, so the live path changes width at once while stored
        // strokes keep their own width.
        maskPaint.setStrokeWidth(size);
        drawPaint.setStrokeWidth(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MosaicStroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (pathActive) {
            canvas.drawPath(path, currentPaint());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a stroke drops the redo history.
                redoStack.clear();
                // A fresh Path, since the previous one now belongs to a stored stroke.
                path = new Path();
                path.moveTo(x, y);
                pathActive = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves toward the midpoint of the last and current touch, using the last touch
                // as the control point, to smooth the line: last (0, 0) and now (10, 20) end the
                // curve at (5, 10).
                path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pathActive) {
                    // Draws on from the last midpoint to where the finger lifted.
                    path.lineTo(x, y);
                    // The paint is copied so that later item or size changes do not restyle this
                    // stroke.
                    MosaicStroke stroke = new MosaicStroke(path, new Paint(currentPaint()));
                    strokes.push(stroke);
                    undoStack.push(stroke);
                    path = new Path();
                    pathActive = false;
                }
                break;
            default:
                // Other actions, such as a second finger, are consumed without updating the last
                // point or redrawing.
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
