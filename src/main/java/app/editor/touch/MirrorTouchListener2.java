/*
 * Turns touch gestures on a mirror view into horizontal drag and pinch zoom, shown across three
 * layers. onTouch updates the mode, pivot and translation fields held on the mirror object and
 * forwards every event to the scale detector. While dragging at high zoom, or while zooming, it
 * then clamps the translation and pushes it to the mirror and its layers. The left and right
 * layers receive negated horizontal scale and translation, so they show a flipped copy of the
 * center layer.
 */
package app.editor.touch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import strings.StringDecoder;
import app.util.CommonHelpers;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_4Layer;

public final class MirrorTouchListener2 implements android.view.View.OnTouchListener {

    /**
     * Shared state holder: onTouch reads and writes its mode, scale, startX, pivotX and
     * translation fields.
     */
    public final Mirror3D_4Layer mirror;

    public final ScaleGestureDetector scaleDetector;

    /**
     * Gets the flipped transform, as rightLayer does; centerLayer gets the unflipped one.
     */
    public final Mirror3D_4Layer leftLayer;

    public final Mirror3D_4Layer centerLayer;

    public final Mirror3D_4Layer rightLayer;

    public MirrorTouchListener2(
            Mirror3D_4Layer mirror,
            ScaleGestureDetector scaleDetector,
            Mirror3D_4Layer leftLayer,
            Mirror3D_4Layer centerLayer,
            Mirror3D_4Layer rightLayer) {
        this.mirror = mirror;
        this.scaleDetector = scaleDetector;
        this.leftLayer = leftLayer;
        this.centerLayer = centerLayer;
        this.rightLayer = rightLayer;
    }

    /**
     * Always returns true, so this view consumes the whole gesture.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Dragging starts only above scale 2.6. pivotX stores the finger's offset from the
                // last resting translation, e.g. startX 50 and a touch at x 200 give pivotX 150.
                if (mirror.scale > 2.6f) {
                    mirror.mode = Mirror3D4DragState.DRAG;
                    mirror.pivotX = event.getX() - mirror.startX;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mirror.mode = Mirror3D4DragState.ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // With that pivot, moving to x 260 sets translationX to 110, which is the start
                // position plus the finger's travel.
                if (mirror.mode == Mirror3D4DragState.DRAG) {
                    mirror.translationX = event.getX() - mirror.pivotX;
                }
                break;
            case MotionEvent.ACTION_UP:
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Saving translationX as startX lets the next drag continue from where this one
                // ended.
                mirror.mode = Mirror3D4DragState.NONE;
                mirror.startX = mirror.translationX;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers returns to DRAG, but the block below acts on DRAG
                // only at scale 2.6 or more.
                mirror.mode = Mirror3D4DragState.DRAG;
                break;
        }

        scaleDetector.onTouchEvent(event);

        if ((mirror.mode == Mirror3D4DragState.DRAG && mirror.scale >= 2.6f)
                || (mirror.mode == Mirror3D4DragState.ZOOM)) {

            // Stops the parent from intercepting the rest of this gesture.
            mirror.getParent().requestDisallowInterceptTouchEvent(true);

            // Largest translation allowed at the current scale
            float childWidth = mirror.getChildAt(0).getWidth();
            float maxDragX = CommonHelpers.scaledBound(mirror.getChildAt(0).getWidth(), mirror.scale,
                    childWidth, 2f, mirror.scale);
            float childHeight = mirror.getChildAt(0).getHeight();
            float maxDragY = CommonHelpers.scaledBound(mirror.getChildAt(0).getHeight(), mirror.scale,
                    childHeight, 2f, mirror.scale);

            // Clamps to the range from -maxDragX to maxDragX. With maxDragX 300, 420 becomes 300
            // and -500 becomes -300.
            mirror.translationX = Math.min(Math.max(mirror.translationX, -maxDragX), maxDragX);

            mirror.translationY = Math.min(Math.max(mirror.translationY, -maxDragY), maxDragY);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            mirror.getChildAt(0).getWidth();
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            mirror.applyTransform();
            leftLayer.applyTransform(-mirror.scale, mirror.scale, -mirror.translationX,
                    mirror.translationY);
            centerLayer.applyTransform(mirror.scale, mirror.scale, mirror.translationX,
                    mirror.translationY);
            rightLayer.applyTransform(-mirror.scale, mirror.scale, -mirror.translationX,
                    mirror.translationY);
        }

        return true;
    }
}
