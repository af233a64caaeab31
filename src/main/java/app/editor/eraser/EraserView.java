/*
 * Edits a cut-out with finger strokes, a lasso and a flood-fill hook, keeping every edit as a
 * replayable step. onTouch builds each stroke as a Path in view coordinates, shifted up by the
 * cursor offset, and shows it live on the working copy. On lift, addStep records it across six
 * parallel lists, which must always have the same length. replay rebuilds the working copy from
 * the untouched original by applying steps 0 through historyIndex, then snapshots the result into
 * bitmap. Undo and redo only move historyIndex and replay. setImageBitmap must run first: until
 * then touch handling, drawing and replay all return early.
 */
package app.editor.eraser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Erase canvas of the sticker erase screen. It is the cut-out's own pixel size, shown fitted into its
 * container (the screen zooms and pans the view itself from there) and edits a working copy of it:
 * mode 1 erases along the finger, mode 2 (auto) picks the colour under the tap for the flood fill
 * ({@link EraseFillTask}), mode 3 (lasso) keeps only what a drawn outline encloses, mode 4 restores
 * the original along the finger, mode 0 only zooms and pans.
 * Every step goes into the history lists (one entry per list and step) so that it can be undone and
 * redone by replaying the steps on the original.
 */
public final class EraserView extends View implements View.OnTouchListener {

    /**
     * setMODE copies every non-zoom mode into color, so each step's colors entry holds one of 1 to
     * 4.
     */
    public static final int MODE_ZOOM = 0;
    public static final int MODE_ERASE = 1;
    public static final int MODE_AUTO = 2;
    public static final int MODE_LASSO = 3;
    public static final int MODE_RESTORE = 4;

    /**
     * Static, so the mode is shared by every EraserView, and a newly created view starts in
     * whatever mode was last set.
     */
    public static int currentMode = MODE_ZOOM;

    // History: one entry per step in each list.
    public final ArrayList paths = new ArrayList();        // Path of a stroke or outline (empty for a fill)
    public final ArrayList strokeSizes = new ArrayList();  // Integer stroke width
    public final ArrayList colors = new ArrayList();       // Integer kind of step (the mode it was made in)
    public final ArrayList flags = new ArrayList();        // Boolean: the path is a lasso outline
    public final ArrayList pointSets = new ArrayList();    // Vector of Points cleared by a fill
    public final ArrayList toggles = new ArrayList();      // Boolean: the step restores instead of erasing
    /**
     * Index of the last applied step. -1 means none, so the image equals the original. Entries
     * past it are redo steps until addStep cuts them off.
     */
    public int historyIndex = -1;

    public HistoryListener historyListener;
    public EraseListener callback;
    public Dialog saveDialog;
    public ProgressDialog progressDialog;
    /**
     * While true, onTouch consumes every touch without acting on it.
     */
    public boolean busy;
    /**
     * Set by addStep and stepHistory, and cleared only by setImageBitmap.
     */
    public boolean modified;

    // The original (kept for restore and replay) and the working copy shown on screen.
    public Bitmap bitmap;
    /**
     * Working copy shown on screen. imageCanvas draws into it.
     */
    public Bitmap image;
    /**
     * Never drawn on. It is the base of every replay and the source of restorePaint's shader.
     */
    public Bitmap original;
    public int width;
    public int height;
    public Canvas imageCanvas;

    // Auto erase: the tapped point and the colour tolerance per channel.
    public Point startPoint = new Point();
    public int tolerance = 30;
    /**
     * Starts as MODE_ERASE and keeps the last non-zoom mode. addStep stores it with each step.
     */
    public int color = MODE_ERASE;
    /**
     * True only in restore mode. addStep stores it per step so that replay picks restorePaint for
     * that step.
     */
    public boolean toggle;

    // Stroke and cursor sizes; the *Size/*Stroke bases are on-screen sizes, divided by the zoom.
    public int strokeSize = 40;
    public int baseStroke = 40;
    public int scaledSize = 40;
    public int baseSize = 40;
    /**
     * anchorX is never changed from 0 here, so this is offset divided by the zoom. For example, an
     * offset of 60 at scale 1.5 gives 40, and onTouch subtracts that from each y.
     */
    public int scaledRadius = 0;
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    public int offset = 0;

    // Zoom options used by the gesture.
    public boolean scalable = true;
    public boolean translatable = true;
    public boolean matrixEnabled = true;
    /**
     * onLayout may lower minScale to the fit scale but never raises it.
     */
    public float minScale = 0.5f;
    public float maxScale = 8.0f;

    /**
     * While false, every touch goes on to the container.
     */
    public boolean erasing;
    /**
     * When this gesture detector takes a touch, the touch becomes zoom or pan instead of editing.
     */
    public final GestureEvent gestureDetector = new GestureEvent(new ZoomPanGesture(this));
    /**
     * Stroke or outline in progress, in view coordinates. null when no finger is drawing.
     */
    public Path currentPath;
    /**
     * -1 hides the cursor circle in onDraw.
     */
    public float touchX = -1.0f;
    public float touchY = -1.0f;

    public final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lassoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserView(Context context) {
        this(context, null);
    }

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR turns every pixel under the stroke transparent.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setStrokeJoin(Paint.Join.ROUND);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC together with the original's BitmapShader, set in setImageBitmap, copies the
        // original's pixels back under the stroke.
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        lassoPaint.setStyle(Paint.Style.FILL);
        // Filled with an inverse path in applyStep, this clears everything outside a lasso
        // outline.
        lassoPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.RED);
        cursorPaint.setStrokeWidth(3.0f);
        setOnTouchListener(this);
    }

    /**
     * Row-major index into a getPixels array. For example, x=3, y=2 and width 10 give 23.
     */
    public static int pixelIndex(int x, int y, int width) {
        return (y * width) + x;
    }

    // Sets the cut-out to edit; clears the history.
    public void setImageBitmap(Bitmap source) {
        // All three bitmaps are mutable ARGB_8888 copies, so the caller's source is never changed.
        this.original = source.copy(Bitmap.Config.ARGB_8888, true);
        this.width = original.getWidth();
        this.height = original.getHeight();
        this.image = original.copy(Bitmap.Config.ARGB_8888, true);
        this.bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
        this.imageCanvas = new Canvas(image);
        // The shader must be rebuilt here, because restore strokes read from the new original.
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // All six lists are cleared together so they stay aligned at length 0.
        paths.clear();
        strokeSizes.clear();
        colors.clear();
        flags.clear();
        pointSets.clear();
        toggles.clear();
        historyIndex = -1;
        modified = false;
        // Layout is requested again because onMeasure sizes the view to the new width and height.
        requestLayout();
        invalidate();
    }

    public void setMODE(int mode) {
        currentMode = mode;
        if (mode != MODE_ZOOM) {
            this.color = mode;
        }
        // Switching to zoom clears toggle but leaves color unchanged. No step can be added in zoom
        // mode anyway.
        this.toggle = mode == MODE_RESTORE;
    }

    public void setErasing(boolean erasing) {
        this.erasing = erasing;
    }

    // Distance of the erase point above the finger, in on-screen pixels.
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        this.anchorY = offset;
        // Math.max keeps a zero scale from causing a division by zero.
        this.scaledRadius = (int) (Math.hypot(anchorX, anchorY) / Math.max(getScaleX(), 0.01f));
        invalidate();
    }

    public void setBrushSize(int size) {
        this.baseStroke = size;
        this.baseSize = size;
        float zoom = Math.max(getScaleX(), 0.01f);
        // At scale 0.5 a size of 40 gives 80 view pixels, which shows as 40 on screen. onLayout
        // calls this again after changing the scale.
        this.strokeSize = (int) (size / zoom);
        this.scaledSize = (int) (size / zoom);
        invalidate();
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public boolean canUndo() {
        return historyIndex >= 0;
    }

    public boolean canRedo() {
        // With 3 steps and an index of 1, both undo and redo are possible.
        return historyIndex + 1 < paths.size();
    }

    // true steps back one step (undo), false steps forward (redo); the image is rebuilt from the original.
    public void stepHistory(boolean undo) {
        if (undo) {
            if (!canUndo()) {
                return;
            }
            historyIndex--;
        } else {
            if (!canRedo()) {
                return;
            }
            historyIndex++;
        }
        replay();
        modified = true;
        invalidate();
    }

    // The edited cut-out (a copy), or null when there is nothing to return.
    public Bitmap getFinalBitmap() {
        if (image == null) {
            return null;
        }
        // A new bitmap, so later edits to image do not show up in the returned one.
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Redraws the working copy: the original with every step up to the history index applied.
    public void replay() {
        // Before setImageBitmap there is nothing to rebuild.
        if (original == null) {
            return;
        }
        redraw();
        bitmap = image.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void redraw() {
        // drawBitmap with a null paint blends over what is already there. Without this clearing,
        // pixels the original leaves transparent would keep stale content.
        image.eraseColor(Color.TRANSPARENT);
        imageCanvas.drawBitmap(original, 0.0f, 0.0f, null);
        // The loop is inclusive, so index -1 applies nothing and index 0 applies the first step.
        for (int i = 0; i <= historyIndex; i++) {
            applyStep(i);
        }
    }

    private void applyStep(int i) {
        Vector points = (Vector) pointSets.get(i);
        // A fill step is a non-empty point set. Its path is empty, so it is handled here and
        // returns before the path code. Stroke and lasso steps carry an empty Vector.
        if (points != null && !points.isEmpty()) {
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            for (Object o : points) {
                Point p = (Point) o;
                // Out-of-range points are skipped. Each point inside the image is set to 0, which
                // is fully transparent.
                if (p.x >= 0 && p.y >= 0 && p.x < width && p.y < height) {
                    pixels[pixelIndex(p.x, p.y, width)] = 0;
                }
            }
            image.setPixels(pixels, 0, width, 0, 0, width, height);
            return;
        }
        Path path = (Path) paths.get(i);
        if ((Boolean) flags.get(i)) {
            // The copy gets the inverse fill type, so the stored path keeps its own and replays
            // the same way every time.
            Path outside = new Path(path);
            outside.setFillType(Path.FillType.INVERSE_WINDING);
            imageCanvas.drawPath(outside, lassoPaint);
        } else if ((Boolean) toggles.get(i)) {
            // Each step uses its own recorded width, not the current brush size.
            restorePaint.setStrokeWidth((Integer) strokeSizes.get(i));
            imageCanvas.drawPath(path, restorePaint);
        } else {
            erasePaint.setStrokeWidth((Integer) strokeSizes.get(i));
            imageCanvas.drawPath(path, erasePaint);
        }
    }

    // Adds a step after the current one, dropping the steps that could have been redone.
    public void addStep(Path path, boolean lasso, Vector points) {
        // Steps past the index are removed from the end, at the same index in all six lists. For
        // example, with 5 steps at index 2, indices 4 and 3 go, the new step lands at 3, and the
        // index becomes 3.
        while (paths.size() > historyIndex + 1) {
            int last = paths.size() - 1;
            paths.remove(last);
            strokeSizes.remove(last);
            colors.remove(last);
            flags.remove(last);
            pointSets.remove(last);
            toggles.remove(last);
        }
        paths.add(path);
        // The current brush size, mode and restore flag are frozen into the step, so later changes
        // do not alter its replay.
        strokeSizes.add(Integer.valueOf(strokeSize));
        colors.add(Integer.valueOf(color));
        flags.add(Boolean.valueOf(lasso));
        pointSets.add(points);
        toggles.add(Boolean.valueOf(toggle));
        historyIndex++;
        modified = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (image != null) {
            // The view is measured at the bitmap's pixel size whatever the specs say. Fitting and
            // zoom come from scale, not size.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // Shows the cut-out fitted into the container it is laid out in, centred; zooming goes on from there.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit is applied only when the bounds change, so a layout pass with the same bounds
        // leaves the user's zoom in place.
        if (!changed || image == null) {
            return;
        }
        View parent = (View) getParent();
        // For example, a 1080x1200 container and a 2160x1200 image give min(0.5, 1.0), which is
        // 0.5.
        float fit = Math.min((float) parent.getWidth() / width, (float) parent.getHeight() / height);
        setPivotX(width / 2.0f);
        setPivotY(height / 2.0f);
        // This moves the view's centre onto the container's centre, and the centre pivot keeps it
        // there while scaling. For example, a 1080 container, width 2160 and left 0 give -540.
        setTranslationX((parent.getWidth() - width) / 2.0f - left);
        setTranslationY((parent.getHeight() - height) / 2.0f - top);
        setScaleX(fit);
        setScaleY(fit);
        // The user can always zoom out at least as far as the fit scale.
        minScale = Math.min(minScale, fit);
        // Brush size and cursor are recomputed for the new scale.
        setBrushSize(baseStroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, 0.0f, 0.0f, null);
        // A lasso shows only as a red outline while drawn. Strokes show directly in image.
        if (currentPath != null && currentMode == MODE_LASSO) {
            canvas.drawPath(currentPath, cursorPaint);
        }
        if (erasing && touchX >= 0.0f && (currentMode == MODE_ERASE || currentMode == MODE_RESTORE)) {
            // The circle sits scaledRadius above the finger, at the point where editing lands.
            canvas.drawCircle(touchX, touchY - scaledRadius, scaledSize / 2.0f, cursorPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The touch is consumed so the container does not zoom while nothing can be edited.
        if (image == null || busy) {
            return true;
        }
        // Zoom mode: the touch goes on to the container (the screen sets a ZoomHelper on it).
        if (!erasing || currentMode == MODE_ZOOM) {
            return false;
        }
        // The gesture check comes first, so a second finger is caught even in the middle of a
        // stroke.
        if (gestureDetector.onTouchEvent(view, event) || event.getPointerCount() > 1) {
            // A second finger turns the touch into zoom/pan; an unfinished stroke is dropped.
            if (currentPath != null) {
                currentPath = null;
                // Replaying throws away the live trail that ACTION_MOVE drew into image.
                replay();
            }
            touchX = -1.0f;
            invalidate();
            return true;
        }
        float x = event.getX();
        // Only the edit point is shifted up. touchX and touchY keep the real finger position for
        // the cursor.
        float y = event.getY() - scaledRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                if (currentMode == MODE_AUTO) {
                    // A tap in auto mode adds no path. It starts EraseFillTask with the colour
                    // under the point and returns before invalidate.
                    new EraseFillTask(this, autoErase((int) x, (int) y), 1).execute(new Void[0]);
                    return true;
                }
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    if (currentMode != MODE_LASSO) {
                        // Draw the stroke so far on a fresh replay so the finger's trail shows live.
                        redraw();
                        Paint paint = currentMode == MODE_RESTORE ? restorePaint : erasePaint;
                        paint.setStrokeWidth(strokeSize);
                        imageCanvas.drawPath(currentPath, paint);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = -1.0f;
                if (currentPath != null) {
                    Path done = currentPath;
                    currentPath = null;
                    if (currentMode == MODE_LASSO) {
                        // The outline is closed from the last point back to the first. A tap or a
                        // line with no area has empty bounds and is discarded without a step.
                        done.close();
                        RectF bounds = new RectF();
                        done.computeBounds(bounds, true);
                        if (bounds.isEmpty()) {
                            replay();
                            break;
                        }
                    }
                    // The empty Vector tells applyStep that this is a path step and not a fill.
                    addStep(done, currentMode == MODE_LASSO, new Vector());
                    // Replaying after adding the step also refreshes the bitmap snapshot.
                    replay();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    // Auto erase: remembers the tapped point and returns the colour under it, the target of the flood
    // fill that EraseFillTask runs from startPoint (0 when the tap is outside or on a clear pixel).
    public int autoErase(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            // startPoint is left at the previous tap in this case.
            return 0;
        }
        startPoint.set(x, y);
        // The colour comes back as a packed ARGB int from the working copy, so earlier edits
        // count.
        return image.getPixel(x, y);
    }
}
