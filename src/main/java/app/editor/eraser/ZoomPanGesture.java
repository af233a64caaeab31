/*
 * Turns pinch and drag gestures into pan and zoom on a View, for an EraserView in mode 0 or for a
 * ZoomHelper in mode 1. onGestureStart stores the gesture focus and copies the gesture matrix.
 * onGestureMove then moves the view's pivot to that focus without shifting the view, adds the
 * focus drift as translation and multiplies the scale by the gesture factor, within limits. The
 * EraserView variant also divides the eraser's stroke, size and radius by the new zoom.
 */
package app.editor.eraser;

import app.filters.BitmapFilters;
import app.graphics.TransformMatrix;
import strings.StringDecoder;

import android.view.View;

public final class ZoomPanGesture extends BitmapFilters {

    /**
     * The constructor's argument; mode 0 casts it back to EraserView.
     */
    public final View.OnTouchListener listener;
    public final int mode;
    public final TransformMatrix matrix;
    /**
     * Gesture focus when the gesture began; used both as the pivot and as the origin for measuring
     * drift.
     */
    public float startX;
    public float startY;

    public ZoomPanGesture(ZoomHelper zoomHelper) {
        this.mode = 1;
        this.listener = zoomHelper;
        this.matrix = new TransformMatrix();
    }

    public ZoomPanGesture(EraserView eraserView) {
        this.mode = 0;
        this.listener = eraserView;
        this.matrix = new TransformMatrix();
    }

    @Override
    public final void onGestureMove(View view, GestureEvent gestureDetector) {
        switch (mode) {
            case 0: {
                EraserView eraserView = (EraserView) this.listener;
                boolean translate = false;
                // Each part of the transform is gated by a flag on the view: a disabled scale
                // falls back to a factor of 1 and a disabled translation to 0.
                float zoomFactor = eraserView.scalable ? gestureDetector.getScaleFactor() : 1.0f;
                if (eraserView.matrixEnabled) {
                    TransformMatrix.delta(this.matrix, gestureDetector.matrix);
                }
                // Translation is the focus drift since the start, e.g. start (100,200) and focus
                // (130,190) give (30,-10).
                float translateX = eraserView.translatable ? gestureDetector.focusX - this.startX : 0.0f;
                if (eraserView.translatable) {
                    translate = true;
                }
                float translateY = translate ? gestureDetector.focusY - this.startY : 0.0f;
                float pivotX = this.startX;
                float pivotY = this.startY;
                float minZoom = eraserView.minScale;
                float maxZoom = eraserView.maxScale;
                // Move the pivot to the gesture start without shifting the view on screen.
                if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                    float[] mappedPoints = {0.0f, 0.0f};
                    view.getMatrix().mapPoints(mappedPoints);
                    float x = mappedPoints[0];
                    float y = mappedPoints[1];
                    view.setPivotX(pivotX);
                    view.setPivotY(pivotY);
                    float[] movedPoints = {0.0f, 0.0f};
                    view.getMatrix().mapPoints(movedPoints);
                    float movedX = movedPoints[0];
                    float movedY = movedPoints[1];
                    view.setTranslationX(view.getTranslationX() - (movedX - x));
                    view.setTranslationY(view.getTranslationY() - (movedY - y));
                }
                float[] vec = {translateX, translateY};
                // The drift goes through the view's current matrix, so it is scaled by the present
                // zoom before it is added.
                view.getMatrix().mapVectors(vec);
                view.setTranslationX(view.getTranslationX() + vec[0]);
                view.setTranslationY(view.getTranslationY() + vec[1]);
                // Zoom is clamped to the view's limits, e.g. scale 2 times factor 1.5 with
                // maxScale 2.5 gives 2.5.
                float clampedZoom = Math.max(minZoom, Math.min(maxZoom, view.getScaleX() * zoomFactor));
                view.setScaleX(clampedZoom);
                view.setScaleY(clampedZoom);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Brush sizes are divided by zoom and cut to int, e.g. baseStroke 45 at zoom 2
                // gives 22.
                eraserView.strokeSize = (int) (eraserView.baseStroke / clampedZoom);
                eraserView.scaledSize = (int) (eraserView.baseSize / clampedZoom);
                // The radius is the length of the vector (anchorX, anchorY) divided by zoom, cut
                // to int.
                eraserView.scaledRadius = (int) (Math.hypot(eraserView.anchorX, eraserView.anchorY) / clampedZoom);
                eraserView.invalidate();
                break;
            }
            default: {
                float scaleFactor = gestureDetector.getScaleFactor();
                TransformMatrix.delta(this.matrix, gestureDetector.matrix);
                float pivotX = this.startX;
                float translateX = gestureDetector.focusX - pivotX;
                float pivotY = this.startY;
                float translateY = gestureDetector.focusY - pivotY;
                // Move the pivot to the gesture start without shifting the view on screen.
                if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                    float[] mappedPoints = {0.0f, 0.0f};
                    view.getMatrix().mapPoints(mappedPoints);
                    float x = mappedPoints[0];
                    float y = mappedPoints[1];
                    view.setPivotX(pivotX);
                    view.setPivotY(pivotY);
                    float[] movedPoints = {0.0f, 0.0f};
                    view.getMatrix().mapPoints(movedPoints);
                    float movedX = movedPoints[0];
                    float movedY = movedPoints[1];
                    view.setTranslationX(view.getTranslationX() - (movedX - x));
                    view.setTranslationY(view.getTranslationY() - (movedY - y));
                }
                ZoomHelper.applyTranslation(view, translateX, translateY);
                // This variant uses fixed limits and keeps the scale between 0.5 and 8.
                float applyZoom = Math.max(0.5f, Math.min(8.0f, view.getScaleX() * scaleFactor));
                view.setScaleX(applyZoom);
                view.setScaleY(applyZoom);
                break;
            }
        }
    }

    /**
     * Both branches store the focus and copy the gesture matrix, which onGestureMove then uses as
     * its pivot and drift origin.
     */
    @Override
    public final void onGestureStart(GestureEvent gestureDetector) {
        switch (mode) {
            case 1:
                this.startX = gestureDetector.focusX;
                this.startY = gestureDetector.focusY;
                this.matrix.set(gestureDetector.matrix);
                break;
            default:
                this.startX = gestureDetector.focusX;
                this.startY = gestureDetector.focusY;
                this.matrix.set(gestureDetector.matrix);
                break;
        }
    }
}
