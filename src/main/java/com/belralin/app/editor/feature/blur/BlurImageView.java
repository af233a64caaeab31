package com.belralin.app.editor.feature.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.editor.touch2.BrushTouchListener;

/**
 * The blur editor's canvas. It shows {@link #bitmap}, a copy of the picture, and paints the blurred copy
 * onto it along each brush stroke (mode A), or the original back (mode B). Strokes are kept in image
 * coordinates; {@link #viewMatrix} maps the image to the screen (fit, then the user's zoom and pan).
 */
public class BlurImageView extends AppCompatImageView {

    /** Screen pixels per image pixel of the shown picture; brush sizes on screen are scaled by it. */
    public static float scaleFactor = 1.0f;

    /** The picture as edited: the brushed result. */
    public Bitmap bitmap;
    /** The picture before any stroke, and its blurred copy (the brush paints one of them). */
    public Bitmap originalBitmap;
    public Bitmap blurBitmap;
    /** The blur radius the blurred copy is made with (the blur seek bar). */
    public int blurRadius;
    public Canvas canvas;

    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path cursorPath = new Path();
    public final Path strokePath = new Path();
    public final Path screenPath = new Path();

    public final Matrix viewMatrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final PointF lastPoint = new PointF();
    public final PointF startPoint = new PointF();
    public PointF touchPoint = new PointF();
    public float imageX;
    public float imageY;

    public ScaleGestureDetector gestureDetector;
    public int pointerCount;
    public int lastPointerCount;
    /** 0 draws; 1 and 3 move the picture; 2 is a pinch that started while drawing. */
    public int touchMode;
    public boolean drawing;
    /** Brush diameter in image pixels. */
    public float brushSize = 100.0f;
    /** Which picture the brush paints: {@link BlurEditorActivity#modeAValue} blurs, {@link BlurEditorActivity#modeBValue} restores. */
    public int modeValue = BlurEditorActivity.modeAValue;
    /** The picture's size and the view's, in pixels. */
    public int origWidth;
    public int origHeight;
    public int viewWidth;
    public int viewHeight;
    /** The user's zoom over the fitted picture, and its bounds. */
    public float scale = 1.0f;
    public float minScale = 1.0f;
    public float maxScale = 5.0f;

    public BlurImageView(Context context) {
        this(context, null);
    }

    public BlurImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        // Gives the brush a soft 30 px edge.
        brushPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(3.0f);
        previewPaint.set(brushPaint);
        gestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch that begins after moving (1 or 3) becomes 3, otherwise 2; drawing is
                // cleared so applyChanges will not paint the half-drawn stroke in.
                touchMode = touchMode == 1 || touchMode == 3 ? 3 : 2;
                drawing = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is cut so the zoom stays within minScale..maxScale: at 4 a pinch of
                // 1.5 would reach 6, so the factor becomes 1.25 and the zoom 5.
                float factor = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                // Scaling about the focus keeps the point between the fingers in place.
                viewMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // The same formula as the size seek bar, so the brush keeps its screen size at the
                // new zoom.
                brushSize = (BlurEditorActivity.radiusSeekBar.getProgress() + 50) / scale;
                BlurEditorActivity.shapeView.setShapeRadiusRatio(brushSize);
                refreshBrush();
            }
        });
        setOnTouchListener(new BrushTouchListener(this, 0));
    }

    /** Starts editing {@link BlurEditorActivity#sourceBitmap}, brushing {@link #blurBitmap} onto it. */
    public void initImage() {
        originalBitmap = BlurEditorActivity.sourceBitmap;
        // A mutable copy, so the canvas can paint into it while originalBitmap stays unchanged for
        // mode B.
        bitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(bitmap);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        updateMode();
        scale = 1.0f;
        updateScale();
    }

    /** Points the brush at the blurred copy (mode A) or the original (mode B). */
    public void updateMode() {
        Bitmap source = modeValue == BlurEditorActivity.modeBValue ? originalBitmap : blurBitmap;
        if (source != null) {
            // Strokes are painted in image coordinates and the blurred copy has the picture's
            // size, so the shader lines up pixel for pixel; when the source is still null the old
            // shader stays.
            brushPaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        touchMode = 0;
    }

    /** Sets the brush diameter from {@link #brushSize}. */
    public void refreshBrush() {
        brushPaint.setStrokeWidth(brushSize);
    }

    /** Fits the picture to the view, zoomed by {@link #scale} about the view's centre. */
    public void updateScale() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Before layout the size is 0 and nothing is fitted; onSizeChanged calls this again once
        // the size is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        origWidth = bitmap.getWidth();
        origHeight = bitmap.getHeight();
        // A 2000 x 1000 picture in a 1000 x 1000 view gets fit 0.5: it shows as 1000 x 500 and is
        // moved down 250 to centre it.
        float fit = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        viewMatrix.reset();
        viewMatrix.postScale(fit, fit);
        viewMatrix.postTranslate((getWidth() - bitmap.getWidth() * fit) / 2.0f, (getHeight() - bitmap.getHeight() * fit) / 2.0f);
        // The user's zoom is applied last, about the view's centre, on top of the fit.
        viewMatrix.postScale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
        updateMatrix();
    }

    /** Reads the shown transform back: the values the touch code maps with, and the screen scale. */
    public void updateMatrix() {
        viewMatrix.getValues(matrixValues);
        // X scale alone stands for the scale because the matrix only scales uniformly and
        // translates.
        scaleFactor = matrixValues[Matrix.MSCALE_X];
        setImageMatrix(viewMatrix);
    }

    /** Finishes any stroke in progress and keeps the brushed picture as it is. */
    public void applyChanges() {
        if (drawing && canvas != null) {
            // Paints an unfinished stroke into the picture before the paths are cleared.
            canvas.drawPath(strokePath, brushPaint);
        }
        drawing = false;
        cursorPath.reset();
        strokePath.reset();
        screenPath.reset();
        touchMode = 0;
    }

    /** Shows the stroke being drawn (on screen, before it is painted into the picture). */
    public void refreshPreview() {
        previewPaint.set(brushPaint);
        invalidate();
    }

    public void redraw() {
        if (bitmap != null) {
            setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
        setImageMatrix(viewMatrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing) {
            // The preview is drawn in screen coordinates, over the picture, until the stroke is
            // painted in.
            canvas.drawPath(screenPath, previewPaint);
            canvas.drawPath(cursorPath, cursorPaint);
        }
    }
}
