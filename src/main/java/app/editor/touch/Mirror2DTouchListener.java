/*
 * Handles pan and pinch on a central mirror layer and copies the resulting zoom and offset onto
 * two side layers. Drag mode, pivot, start offset, scale and translations live in fields of the
 * source layer, and onTouch updates them through a NONE/DRAG/ZOOM state machine before passing the
 * event to the scale detector. While a sufficiently zoomed drag or a zoom is active, it clamps the
 * offsets, applies them to the source and writes them to the left layer flipped and to the right
 * layer unchanged.
 */
package app.editor.touch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.belralin.app.editor.feature.mirror.view.Mirror2D_3L;

import app.util.CommonHelpers;

import strings.StringDecoder;

public final class Mirror2DTouchListener implements View.OnTouchListener {
    /**
     * Only this layer's mode, scale and translation fields are edited by the gesture; the other
     * two layers receive copies.
     */
    public final Mirror2D_3L sourceLayer;
    public final ScaleGestureDetector scaleDetector;
    public final Mirror2D_3L leftLayer;
    public final Mirror2D_3L rightLayer;


    public Mirror2DTouchListener(Mirror2D_3L sourceLayer, ScaleGestureDetector scaleDetector, Mirror2D_3L leftLayer, Mirror2D_3L rightLayer) {
        this.sourceLayer = sourceLayer;
        this.scaleDetector = scaleDetector;
        this.leftLayer = leftLayer;
        this.rightLayer = rightLayer;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits, so second-finger down and up events compare equal
        // to ACTION_POINTER_DOWN and ACTION_POINTER_UP.
        int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        Mirror2D_3L layer = sourceLayer;
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                        // Lifting one of two fingers returns to dragging. The apply block below
                        // still needs a scale of at least 1.9 for a drag, so at scale 1.5 later
                        // moves change nothing on screen.
                        if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                            layer.mode = Mirror2DTripleState.DRAG;
                        }
                    } else {
                        layer.mode = Mirror2DTripleState.ZOOM;
                    }
                } else if (layer.mode == Mirror2DTripleState.DRAG) {
                    // Only the horizontal offset follows the finger; translationY changes only
                    // through the clamp below.
                    layer.translationX = event.getX() - layer.pivotX;
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                layer.mode = Mirror2DTripleState.NONE;
                // Saves the offset where this drag ended, so the next ACTION_DOWN continues from
                // it.
                layer.startX = layer.translationX;
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // A drag starts only when zoomed beyond 1.9. For example, with startX 40 and a touch
            // at x 300, pivotX becomes 260, and a later move to x 320 sets translationX to 60.
            if (layer.scale > 1.9f) {
                layer.mode = Mirror2DTripleState.DRAG;
                layer.pivotX = event.getX() - layer.startX;
            }
        }
        scaleDetector.onTouchEvent(event);
        if (layer.mode == Mirror2DTripleState.DRAG && layer.scale >= 1.9f || layer.mode == Mirror2DTripleState.ZOOM) {
            // Keeps parent views from intercepting the rest of the gesture while panning or
            // zooming.
            layer.getParent().requestDisallowInterceptTouchEvent(true);
            float width = (float) layer.getChildAt(0).getWidth();
            float childWidth = (float) layer.getChildAt(0).getWidth();
            float scale = layer.scale;
            // Both limits come from CommonHelpers.normalizeRatio, fed the child's measured size,
            // the constant 2.0 and the current scale.
            float maxOffsetX = CommonHelpers.normalizeRatio(childWidth, scale, width, 2.0f, scale);
            float height = (float) layer.getChildAt(0).getHeight();
            float childHeight = (float) layer.getChildAt(0).getHeight();
            float maxOffsetY = CommonHelpers.normalizeRatio(childHeight, scale, height, 2.0f, scale);
            // Keep the translation within the bounds allowed by the current scale
            layer.translationX = Math.min(Math.max(layer.translationX, -maxOffsetX), maxOffsetX);
            layer.translationY = Math.min(Math.max(layer.translationY, -maxOffsetY), maxOffsetY);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            layer.getChildAt(0).getWidth();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            layer.applyTransform();
            float leftScale = layer.scale;
            float leftTranslationX = -layer.translationX;
            float leftTranslationY = layer.translationY;
            Mirror2D_3L left = leftLayer;
            // A negative scaleX mirrors the left copy, and its negated translationX makes it pan
            // opposite to the source.
            left.getChildAt(0).setScaleX(-leftScale);
            left.getChildAt(0).setScaleY(leftScale);
            left.getChildAt(0).setTranslationX(leftTranslationX);
            left.getChildAt(0).setTranslationY(leftTranslationY);
            float rightScale = layer.scale;
            float rightTranslationX = layer.translationX;
            float rightTranslationY = layer.translationY;
            Mirror2D_3L right = rightLayer;
            right.getChildAt(0).setScaleX(rightScale);
            right.getChildAt(0).setScaleY(rightScale);
            right.getChildAt(0).setTranslationX(rightTranslationX);
            right.getChildAt(0).setTranslationY(rightTranslationY);
        }
        // Every event is consumed, including those the state machine ignores.
        return true;
    }
}
