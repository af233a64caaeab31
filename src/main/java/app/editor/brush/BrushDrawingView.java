/*
 * Touch events build the strokes of this paint layer. ACTION_DOWN starts a batch with a stamp or a
 * Path item, ACTION_MOVE grows the path or adds spaced stamps, and ACTION_UP or ACTION_CANCEL
 * pushes the batch on undoStack, clears redoStack and notifies changeListener. drawItems keeps
 * every mark in drawing order. It is replayed by onDraw on screen and by applyTo onto the photo's
 * pixels, after mapping view coordinates to the photo. Each item keeps the Paint it was made with,
 * so later size or opacity changes only affect new strokes.
 */
package app.editor.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The paint layer over the photo. A stroke paints with the chosen pattern (pattern and filter brushes,
 * mode 1 and 2), stamps the chosen magic brush along its path (mode 3), or erases what was painted.
 * Each stroke is one batch of {@link DrawItem}s, so undo and redo step through whole strokes.
 */
public class BrushDrawingView extends View {
    /**
     * Items are drawn from bottom to top, so later marks cover earlier ones and an eraser path
     * clears whatever was drawn before it.
     */
    public final Stack<DrawItem> drawItems = new Stack<>();
    /**
     * Each entry holds the same DrawItem objects that one stroke pushed onto drawItems.
     */
    public final Stack<List<DrawItem>> undoStack = new Stack<>();
    public final Stack<List<DrawItem>> redoStack = new Stack<>();
    public BrushViewChangeListener changeListener;

    /**
     * Only 3 selects stamping, and only when not erasing and a magic brush is set; any other value
     * draws a path.
     */
    public int brushMode = 1;
    public boolean brushDrawingMode;
    public boolean eraserMode;
    public float brushSize = 25.0f;
    public float eraserSize = 50.0f;
    public int paintOpacity = 255;
    public int magicOpacity = 255;
    public Bitmap shaderBitmap;
    public MagicBrush currentMagicBrush;

    /**
     * Non-null only between ACTION_DOWN and the stroke's end; move and up events are ignored while
     * it is null.
     */
    private List<DrawItem> currentBatch;
    private Path currentPath;
    private float lastX;
    private float lastY;
    /**
     * Centre of the last stamp; stamp spacing is measured from here, not from the last touch
     * point.
     */
    private float stampX;
    private float stampY;
    /**
     * Counts the stamps of the current stroke and picks which drawable the magic brush gives next;
     * reset to 0 on each ACTION_DOWN.
     */
    private int stampStep;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives this view its own pixels, so an eraser's CLEAR mode removes
        // earlier strokes rather than reaching what lies behind the view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraserMode = false;
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public void setPaintOpacity(int opacity) {
        paintOpacity = opacity;
    }

    public void setMagicOpacity(int opacity) {
        magicOpacity = opacity;
    }

    public void setCurrentMagicBrush(MagicBrush magicBrush) {
        currentMagicBrush = magicBrush;
        eraserMode = false;
    }

    public void setShaderBitmap(Bitmap bitmap) {
        shaderBitmap = bitmap;
        eraserMode = false;
    }

    /** Removes every stroke and the undo history. */
    public void clearAll() {
        drawItems.clear();
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    /**
     * A fresh Paint per stroke is needed because each DrawItem keeps its Paint, so sharing one
     * would restyle earlier strokes.
     */
    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (eraserMode) {
            paint.setStrokeWidth(eraserSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(brushSize);
            paint.setColor(Color.WHITE);
            // Alpha is set after the colour because setColor also sets alpha; when a shader is
            // set, it supplies the colours and this alpha still fades them.
            paint.setAlpha(paintOpacity);
            if (shaderBitmap != null) {
                // REPEAT tiles the pattern in both directions from the canvas origin, so the
                // pattern stays fixed under the moving brush.
                paint.setShader(new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        }
        return paint;
    }

    private void addStamp(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(magicOpacity);
        // The cast applies before the multiply, so a brushSize of 25.7 gives 25 * 2 = 50 pixels;
        // below 0.5 the result is 0, and max raises it to 1.
        Bitmap stamp = currentMagicBrush.stamp(getContext(), stampStep++, Math.max(1, (int) brushSize * 2));
        DrawItem item = new DrawItem(stamp, paint, x, y);
        drawItems.push(item);
        currentBatch.add(item);
        stampX = x;
        stampY = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for the down event means this view gets none of that gesture's later
        // events, so the touch can go to views underneath.
        if (!brushDrawingMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        boolean stamping = brushMode == 3 && !eraserMode && currentMagicBrush != null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentBatch = new ArrayList<>();
                if (stamping) {
                    stampStep = 0;
                    addStamp(x, y);
                } else {
                    currentPath = new Path();
                    currentPath.moveTo(x, y);
                    DrawItem item = new DrawItem(currentPath, newStrokePaint());
                    drawItems.push(item);
                    currentBatch.add(item);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards against a move that arrives without a down event that started a batch.
                if (currentBatch == null) {
                    return true;
                }
                if (stamping) {
                    // With brushSize 25, stamps are at least 50 pixels apart, which is the stamp's
                    // own width, so stamps sit about edge to edge.
                    if (Math.hypot(x - stampX, y - stampY) >= brushSize * 2) {
                        addStamp(x, y);
                    }
                } else if (currentPath != null) {
                    // Uses the previous point as control and the midpoint as end, which gives a
                    // smooth curve; last (0,0) and now (10,4) ends the segment at (5,2).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2.0f, (y + lastY) / 2.0f);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (currentBatch == null) {
                    return true;
                }
                if (currentPath != null) {
                    // Ends the path at the final touch point, since each quadTo stops halfway to
                    // the latest point.
                    currentPath.lineTo(x, y);
                }
                undoStack.push(currentBatch);
                // A new stroke ends the redo history.
                redoStack.clear();
                currentBatch = null;
                currentPath = null;
                if (changeListener != null) {
                    changeListener.onViewAdd(this);
                }
                break;
            default:
                return true;
        }
        // Set after ACTION_DOWN too, so the first quadTo uses the down point as its control point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Path items hold their live Path, so the stroke in progress shows as it grows on each
        // invalidate.
        for (DrawItem item : drawItems) {
            item.draw(canvas);
        }
    }

    /**
     * The given photo with this view's strokes drawn over it. The canvas shows the photo fitted and centred in
     * this layer, so that shown rectangle is what maps onto the photo.
     */
    public Bitmap applyTo(Bitmap source) {
        // Works on a mutable ARGB_8888 copy, so the source bitmap is left unchanged.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (getWidth() <= 0 || getHeight() <= 0 || drawItems.isEmpty()) {
            return result;
        }
        // Strokes go into a separate transparent layer so eraser paths clear only painted strokes,
        // not the photo, before the layer is composited.
        Bitmap layer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        // Example: a 1000x800 view and a 2000x1000 photo give fit = min(0.5, 0.8) = 0.5, so the
        // photo is shown 1000x500 with 150 pixels above and below.
        float fit = Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
        layerCanvas.scale(1.0f / fit, 1.0f / fit);
        // Canvas ops concatenate, so a view point p lands at (p - offset) / fit; in the example,
        // view point (500, 400) becomes (500 / 0.5, (400 - 150) / 0.5) = (1000, 500), the photo's
        // centre.
        layerCanvas.translate(-(getWidth() - source.getWidth() * fit) / 2.0f, -(getHeight() - source.getHeight() * fit) / 2.0f);
        for (DrawItem item : drawItems) {
            item.draw(layerCanvas);
        }
        new Canvas(result).drawBitmap(layer, 0.0f, 0.0f, null);
        return result;
    }
}
