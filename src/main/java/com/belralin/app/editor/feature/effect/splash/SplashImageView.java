package com.belralin.app.editor.feature.effect.splash;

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
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.editor.touch2.BrushTouchListener;

import java.util.ArrayList;

/**
 * The colour-splash canvas. It shows {@link #resultBitmap}, which starts as the picture in grey; each
 * brush stroke paints {@link #currentBitmap} (the colour picture, or the grey one in the reverse mode)
 * onto it. Strokes are kept in image coordinates; {@link #viewMatrix} maps the image to the screen.
 * While drawing, a magnifier shows the part under the finger in a top corner.
 */
public class SplashImageView extends AppCompatImageView {

    /** Screen pixels per image pixel of the shown picture; brush sizes on screen are scaled by it. */
    public static float scaleFactor = 1.0f;

    /** The picture as edited, the canvas that paints into it, and the picture the brush paints. */
    public Bitmap resultBitmap;
    public Canvas canvas;
    public Bitmap currentBitmap;

    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path cursorPath = new Path();
    public final Path strokePath = new Path();
    public final Path screenPath = new Path();
    public ArrayList<PointF> strokePoints = new ArrayList<>();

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
    public float brushSize = 60.0f;
    /** The picture's size and the view's, in pixels. */
    public int origWidth;
    public int origHeight;
    public int viewWidth;
    public int viewHeight;
    /** The user's zoom over the fitted picture, and its bounds. */
    public float scale = 1.0f;
    public float minScale = 1.0f;
    public float maxScale = 5.0f;

    /** The magnifier: its picture, where it is drawn, and whether it moved to the other corner. */
    public final Bitmap magnifierBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
    public final Canvas magnifierCanvas = new Canvas(magnifierBitmap);
    public final Rect magnifierRect = new Rect(0, 0, 200, 200);
    public final Paint magnifierPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint magnifierBackgroundPaint = new Paint();
    public boolean magnifierSwapped;
    /** Touches above this line (near the magnifier) move it to the other corner. */
    public float magnifierLimit = 300.0f;

    public SplashImageView(Context context) {
        this(context, null);
    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke starts at the default size; refreshBrush sets it again from brushSize.
        brushPaint.setStrokeWidth(brushSize);
        // The blur softens the stroke's edge so that painted colour fades into the grey around it.
        brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(3.0f);
        magnifierBackgroundPaint.setColor(Color.WHITE);
        gestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // A pinch during a move (1 or 3) stays a move (3), and any other pinch becomes 2.
                // Either way the stroke in progress stops drawing.
                touchMode = touchMode == 1 || touchMode == 3 ? 3 : 2;
                drawing = false;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The zoom is clamped to minScale..maxScale and only the remaining factor is
                // applied. At scale 4.5, a pinch factor of 2 becomes 5 / 4.5 = 1.11.
                float factor = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                viewMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // After a pinch the brush is derived again from the bar, so the stroke keeps its
                // on-screen thickness at the new zoom.
                brushSize = (SplashEditorActivity.brushSizeSeekBar.getProgress() + 10) / scale;
                refreshBrush();
            }
        });
        setOnTouchListener(new BrushTouchListener(this, 1));
    }

    /** Starts editing: the picture shown as {@code start}, the brush painting {@code brush}. */
    public void setImages(Bitmap start, Bitmap brush) {
        // The work happens on a mutable copy, so strokes land on the copy and not on the passed
        // picture.
        resultBitmap = start.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(resultBitmap);
        currentBitmap = brush;
        setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
        refresh();
        // Every new picture starts fitted to the view with the zoom reset.
        scale = 1.0f;
        updateScale();
    }

    /** Points the brush at {@link #currentBitmap} and shows the picture again. */
    public void refresh() {
        if (currentBitmap != null) {
            // The brush takes its pixels from currentBitmap, and CLAMP repeats its edge pixels
            // beyond its bounds.
            brushPaint.setShader(new BitmapShader(currentBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        setImageMatrix(viewMatrix);
        invalidate();
    }

    /** Sets the brush diameter on screen from the brush-size bar. */
    public void refreshBrush() {
        brushPaint.setStrokeWidth(brushSize);
    }

    /** Fits the picture to the view, zoomed by {@link #scale} about the view's centre. */
    public void updateScale() {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Before layout the view is 0 wide or high; onSizeChanged calls this again once it has a
        // size.
        if (resultBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        origWidth = resultBitmap.getWidth();
        origHeight = resultBitmap.getHeight();
        // A 1024x768 picture in a 1080x1500 view gives fit 1.055 and a 1080x810 picture. It is
        // centred with a margin of about 345 above and below, then zoomed about the view's centre.
        float fit = Math.min(getWidth() / (float) resultBitmap.getWidth(), getHeight() / (float) resultBitmap.getHeight());
        viewMatrix.reset();
        viewMatrix.postScale(fit, fit);
        viewMatrix.postTranslate((getWidth() - resultBitmap.getWidth() * fit) / 2.0f, (getHeight() - resultBitmap.getHeight() * fit) / 2.0f);
        viewMatrix.postScale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
        updateMatrix();
    }

    /** Reads the shown transform back: the values the touch code maps with, and the screen scale. */
    public void updateMatrix() {
        viewMatrix.getValues(matrixValues);
        // The matrix holds only scales and moves, so MSCALE_X is screen pixels per image pixel,
        // that is, fit times zoom.
        scaleFactor = matrixValues[Matrix.MSCALE_X];
        setImageMatrix(viewMatrix);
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
            canvas.drawPath(screenPath, brushPaint);
            canvas.drawPath(cursorPath, cursorPaint);
            // The magnifier sits in the top-left corner, or in the top-right one when swapped.
            float left = magnifierSwapped ? getWidth() - magnifierRect.width() : 0;
            canvas.drawBitmap(magnifierBitmap, left, 0, null);
        }
    }
}
