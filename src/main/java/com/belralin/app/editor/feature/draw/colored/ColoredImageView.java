/*
 * Lets the user paint freehand strokes over the displayed image, either coloring with a brush
 * paint or cutting pixels away with a blurred erasing paint, depending on the type of the chosen
 * FilterItem. Touch events build the live path in currentPath. onDraw renders every finished
 * stroke, then the live path, then an optional circular brush cursor. Lifting the finger turns the
 * live path into a MosaicStroke pushed onto both strokes and undoHistory. setColoredItems must run
 * before the first draw or finger lift, since both read coloredItems.type.
 */
package com.belralin.app.editor.feature.draw.colored;

import androidx.core.content.ContextCompat;

import cynetix.TaskRunner;

import drawing.MosaicStroke;

import filter.ui.FilterType;
import filter.ui.FilterItem;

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

public class ColoredImageView extends AppCompatImageView {
    /**
     * Stroke width in pixels shared by both drawing paints and used as the cursor diameter;
     * setBrushBitmapSize keeps all three in step.
     */
    public int brushSize = 65;

    /**
     * Each finished stroke is pushed here and onto strokes at the same moment, while redoStack is
     * emptied whenever a new stroke starts.
     */
    public final Stack<MosaicStroke> undoHistory;
    public final Stack<MosaicStroke> strokes;
    public final Stack<MosaicStroke> redoStack;

    public final Paint eraserPaint;
    public final Paint brushPaint;
    public final Paint cursorPaint;

    public Path currentPath;
    public float lastTouchX;
    public float lastTouchY;

    public boolean brushCursorVisible;
    public float cursorX;
    public float cursorY;
    public FilterItem coloredItems;

    public ColoredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        undoHistory = new Stack<>();
        strokes = new Stack<>();
        redoStack = new Stack<>();
        brushCursorVisible = false;

        // The later software call decides the layer type, which the BlurMaskFilter on eraserPaint
        // needs because hardware-accelerated drawing does not support mask filters.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        eraserPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        // DST_OUT removes destination pixels under the stroke, so erase strokes cut through the
        // image and earlier strokes; the 15 px normal blur softens the cut's edge.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Replaces the FILL set above; STROKE makes drawPath trace the finger path at brushSize
        // width instead of filling the shape it encloses.
        eraserPaint.setStyle(Paint.Style.STROKE);

        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        // SRC_OVER blends strokes on top of the image; after a PATTERN item is set, the shader
        // from setColoredItems supplies the stroke's pixels instead of a flat color.
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        brushPaint.setStyle(Paint.Style.STROKE);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setColor(ContextCompat.getColor(getContext(), 2131099683));
        // The cursor outline is 2 dp wide, converted to pixels for the device density.
        cursorPaint.setStrokeWidth(TaskRunner.dpToPx(getContext(), 2));
        cursorPaint.setStyle(Paint.Style.STROKE);

        currentPath = new Path();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Finished strokes are replayed in push order over the image, so later strokes cover
        // earlier ones and an erase stroke removes whatever was drawn before it.
        for (final MosaicStroke mosaicStroke : strokes) {
            canvas.drawPath(mosaicStroke.path, mosaicStroke.paint);
        }
        // Erase-style types draw with the blurred DST_OUT paint, all others with the brush paint.
        if (coloredItems.type == FilterType.ERASE_1 || coloredItems.type== FilterType.ERASE_2 ||
                coloredItems.type == FilterType.ERASE_3 || coloredItems.type == FilterType.ERASE_4 ||
                coloredItems.type == FilterType.ERASE_5 ||coloredItems.type == FilterType.ERASE_6 ||
                coloredItems.type == FilterType.ERASE_7 || coloredItems.type == FilterType.ERASE_8 ||
                coloredItems.type == FilterType.ERASE_9 ||coloredItems.type == FilterType.ERASE_10 ||
                coloredItems.type == FilterType.ERASE_11 ||coloredItems.type == FilterType.ERASE_12 ||
                coloredItems.type == FilterType.ERASE_13 ||coloredItems.type == FilterType.ERASE_14 ||
                coloredItems.type == FilterType.ERASE_15 ||coloredItems.type == FilterType.ERASE_16 ||
                coloredItems.type == FilterType.ERASE_17 ||coloredItems.type == FilterType.ERASE_18 ||
                coloredItems.type == FilterType.ERASE_19) {
            canvas.drawPath(currentPath,eraserPaint);
        } else {
            canvas.drawPath(currentPath,brushPaint);
        }


        if (brushCursorVisible) {
            // Integer division halves the diameter: with the default size of 65 the radius is 32
            // px, centred on the last touch or on the view centre after a size change.
            canvas.drawCircle(cursorX, cursorY, brushSize / 2, cursorPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // The raw action is used, so secondary-pointer actions match no case and only update the
        // cursor coordinates below.
        final int action = event.getAction();

        final float x = event.getX();
        final float y = event.getY();

        cursorX = x;
        cursorY = y;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                brushCursorVisible = true;

                lastTouchX = x;
                lastTouchY = y;
                cursorX = x;
                cursorY = y;

                // A new gesture empties redoStack and restarts the live path at the touch point.
                redoStack.clear();
                currentPath.reset();
                currentPath.moveTo(x, y);

                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                synchronized (this) {
                    // Each move adds a quadratic curve with the previous touch as control point
                    // and the midpoint to the new touch as end, which smooths corners: from
                    // (10,10) to (30,20) the curve ends at (20,15).
                    currentPath.quadTo(lastTouchX, lastTouchY, (lastTouchX + x) / 2, (lastTouchY + y) / 2);

                    lastTouchX = x;
                    lastTouchY = y;
                }

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                brushCursorVisible = false;
                MosaicStroke mosaicStroke;
                // The paint chosen here matches the one onDraw used for the live path, so the
                // stroke looks the same once it is finished.
                if (coloredItems.type == FilterType.ERASE_1 || coloredItems.type== FilterType.ERASE_2 ||
                        coloredItems.type == FilterType.ERASE_3 || coloredItems.type == FilterType.ERASE_4 ||
                        coloredItems.type == FilterType.ERASE_5 ||coloredItems.type == FilterType.ERASE_6 ||
                        coloredItems.type == FilterType.ERASE_7 || coloredItems.type == FilterType.ERASE_8 ||
                        coloredItems.type == FilterType.ERASE_9 ||coloredItems.type == FilterType.ERASE_10 ||
                        coloredItems.type == FilterType.ERASE_11 ||coloredItems.type == FilterType.ERASE_12 ||
                        coloredItems.type == FilterType.ERASE_13 ||coloredItems.type == FilterType.ERASE_14 ||
                        coloredItems.type == FilterType.ERASE_15 ||coloredItems.type == FilterType.ERASE_16 ||
                        coloredItems.type == FilterType.ERASE_17 ||coloredItems.type == FilterType.ERASE_18 ||
                        coloredItems.type == FilterType.ERASE_19) {
                    mosaicStroke = new MosaicStroke(currentPath, eraserPaint );
                } else {
                    mosaicStroke = new MosaicStroke(currentPath, brushPaint );
                }

                strokes.push(mosaicStroke);
                undoHistory.push(mosaicStroke);

                // currentPath gets a new Path object rather than a reset, so later touches never
                // alter the object handed to the finished stroke.
                currentPath = new Path();
                invalidate();
                break;
        }

        // Returning true for every event keeps the gesture's move and up events coming to this
        // view.
        return true;
    }

    /**
     * Sets the width of both paints and shows the cursor at the view centre so the new size is
     * visible without touching; a 1081 px wide view gives cursorX 540 by integer division. The
     * cursor stays visible until the next finger lift.
     */
    public void setBrushBitmapSize(final int pixelSize) {
        this.brushSize = pixelSize;

        eraserPaint.setStrokeWidth(pixelSize);
        brushPaint.setStrokeWidth(pixelSize);

        brushCursorVisible = true;

        cursorX = getWidth() / 2;
        cursorY = getHeight() / 2;

        invalidate();
    }

    /**
     * A PATTERN item makes brushPaint draw an image decoded from the resource whose id is the
     * item's index, tiled in both directions; other types leave brushPaint's shader as it was.
     */
    public void setColoredItems(FilterItem coloredItems) {
        this.coloredItems = coloredItems;
        if(coloredItems.type == FilterType.PATTERN) {
            brushPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), coloredItems.index), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }
}
