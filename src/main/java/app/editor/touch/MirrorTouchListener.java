/*
 * Routes touches for one of three mirror layouts, chosen by mode, through a shared drag/zoom state
 * machine and keeps a second layer as a mirror image of the first. Each branch casts mirrorLayer
 * and mirrorTarget to that layout's class and keeps gesture state in the layer's fields. It then
 * forwards the event to the scale detector. While zooming, or dragging past the zoom threshold, it
 * clamps the offsets, applies them to the layer and copies them to the target with scaleX negated.
 * The branches differ in drag threshold, drag axis and which offsets are negated on the copy.
 */
package app.editor.touch;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.belralin.app.editor.feature.mirror.view.Mirror2D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_2Layer;

import app.util.CommonHelpers;

import strings.StringDecoder;

public final class MirrorTouchListener implements View.OnTouchListener {
    /**
     * Mode 0 and mode 1 each have their own branch, and any other value falls through to the
     * Mirror3D_2Layer branch.
     */
    public final int mode;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Declared as RelativeLayout but cast in onTouch to the class that matches mode, so a
     * mismatched view throws ClassCastException on the first touch.
     */
    public final RelativeLayout mirrorLayer;
    /**
     * Receives the mirrored scale and offsets of mirrorLayer and must be cast-compatible with the
     * same class.
     */
    public final RelativeLayout mirrorTarget;


    public MirrorTouchListener(RelativeLayout mirrorLayer, ScaleGestureDetector scaleDetector, RelativeLayout mirrorTarget, int mode) {
        this.mode = mode;
        this.mirrorLayer = mirrorLayer;
        this.scaleDetector = scaleDetector;
        this.mirrorTarget = mirrorTarget;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            // Two-layer 2D layout: the drag is horizontal once zoomed past 1.35, and the target is
            // flipped left to right with its vertical offset inverted.
            case 0:
                int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
                Mirror2D_2Layer layer = (Mirror2D_2Layer) this.mirrorLayer;
                if (actionMasked != MotionEvent.ACTION_DOWN) {
                    if (actionMasked != MotionEvent.ACTION_UP) {
                        if (actionMasked != MotionEvent.ACTION_MOVE) {
                            if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                                if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                                    // Dropping back to one finger resumes dragging, though the
                                    // apply step ignores drags below scale 1.35.
                                    layer.mode = Mirror2D2DragState.DRAG;
                                }
                            } else {
                                layer.mode = Mirror2D2DragState.ZOOM;
                            }
                        } else if (layer.mode == Mirror2D2DragState.DRAG) {
                            // translationX tracks the finger minus pivotX, the distance captured
                            // at ACTION_DOWN.
                            layer.translationX = event.getX() - layer.pivotX;
                        }
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        layer.mode = Mirror2D2DragState.NONE;
                        // startX keeps the final offset so a new drag resumes from where this one
                        // stopped.
                        layer.startX = layer.translationX;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // For example, with scale 1.5, startX -20 and a touch at x 100, pivotX becomes
                    // 120, and moving to x 90 then gives translationX -30.
                    if (layer.scale > 1.35f) {
                        layer.mode = Mirror2D2DragState.DRAG;
                        layer.pivotX = event.getX() - layer.startX;
                    }
                }
                // Runs after the mode switch, so the check below sees this event's mode together
                // with any scale change the detector makes.
                scaleDetector.onTouchEvent(event);
                if (layer.mode == Mirror2D2DragState.DRAG && layer.scale >= 1.35f || layer.mode == Mirror2D2DragState.ZOOM) {
                    // Keeps parent views from intercepting the stream while this layer is panned
                    // or zoomed.
                    layer.getParent().requestDisallowInterceptTouchEvent(true);
                    float width = (float) layer.getChildAt(0).getWidth();
                    float childWidth = (float) layer.getChildAt(0).getWidth();
                    float scale = layer.scale;
                    // Bounds for both axes come from normalizeRatio with the child size, 2.0 and
                    // the scale; each offset is then held between minus and plus its bound.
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
                    // Puts the clamped state on the layer itself before mirroring it.
                    layer.applyTransform();
                    float targetScale = layer.scale;
                    float targetTranslationX = layer.translationX;
                    // The target keeps translationX but negates translationY, and its negative
                    // scaleX flips it horizontally.
                    float targetTranslationY = -layer.translationY;
                    Mirror2D_2Layer target = (Mirror2D_2Layer) this.mirrorTarget;
                    target.getChildAt(0).setScaleX(-targetScale);
                    target.getChildAt(0).setScaleY(targetScale);
                    target.getChildAt(0).setTranslationX(targetTranslationX);
                    target.getChildAt(0).setTranslationY(targetTranslationY);
                }
                return true;
            // Three-layer 2D layout: the drag runs on the vertical axis and needs a scale above
            // 3.0.
            case 1:
                int actionMasked2 = event.getAction() & MotionEvent.ACTION_MASK;
                Mirror2D_3Layer mirror2D_3Layer = (Mirror2D_3Layer) this.mirrorLayer;
                if (actionMasked2 != MotionEvent.ACTION_DOWN) {
                    if (actionMasked2 != MotionEvent.ACTION_UP) {
                        if (actionMasked2 != MotionEvent.ACTION_MOVE) {
                            if (actionMasked2 != MotionEvent.ACTION_POINTER_DOWN) {
                                if (actionMasked2 == MotionEvent.ACTION_POINTER_UP) {
                                    // As in the other branches, lifting a second finger returns to
                                    // DRAG.
                                    mirror2D_3Layer.mode = Mirror2D3DragState.DRAG;
                                }
                            } else {
                                mirror2D_3Layer.mode = Mirror2D3DragState.ZOOM;
                            }
                        } else if (mirror2D_3Layer.mode == Mirror2D3DragState.DRAG) {
                            // Vertical counterpart of mode 0: translationY follows the event's y
                            // minus pivotY.
                            mirror2D_3Layer.translationY = event.getY() - mirror2D_3Layer.pivotY;
                        }
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        mirror2D_3Layer.mode = Mirror2D3DragState.NONE;
                        // startY remembers the vertical offset at release for the next drag.
                        mirror2D_3Layer.startY = mirror2D_3Layer.translationY;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // For example, with scale 3.5, startY 50 and a touch at y 400, pivotY becomes
                    // 350, and a move to y 380 sets translationY to 30.
                    if (mirror2D_3Layer.scale > 3.0f) {
                        mirror2D_3Layer.mode = Mirror2D3DragState.DRAG;
                        mirror2D_3Layer.pivotY = event.getY() - mirror2D_3Layer.startY;
                    }
                }
                scaleDetector.onTouchEvent(event);
                // If pinching has left the scale below 3.0 when the second finger lifts, later
                // drag moves update translationY but never reach the child.
                if (mirror2D_3Layer.mode == Mirror2D3DragState.DRAG && mirror2D_3Layer.scale >= 3.0f || mirror2D_3Layer.mode == Mirror2D3DragState.ZOOM) {
                    mirror2D_3Layer.getParent().requestDisallowInterceptTouchEvent(true);
                    float width = (float) mirror2D_3Layer.getChildAt(0).getWidth();
                    float childWidth = (float) mirror2D_3Layer.getChildAt(0).getWidth();
                    float scale = mirror2D_3Layer.scale;
                    float maxOffsetX = CommonHelpers.normalizeRatio(childWidth, scale, width, 2.0f, scale);
                    float height = (float) mirror2D_3Layer.getChildAt(0).getHeight();
                    float childHeight = (float) mirror2D_3Layer.getChildAt(0).getHeight();
                    float maxOffsetY = CommonHelpers.normalizeRatio(childHeight, scale, height, 2.0f, scale);
                    // Keep the translation within the bounds allowed by the current scale
                    mirror2D_3Layer.translationX = Math.min(Math.max(mirror2D_3Layer.translationX, -maxOffsetX), maxOffsetX);
                    mirror2D_3Layer.translationY = Math.min(Math.max(mirror2D_3Layer.translationY, -maxOffsetY), maxOffsetY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    mirror2D_3Layer.getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // This branch sets the child's scale and offsets directly instead of calling
                    // applyTransform.
                    mirror2D_3Layer.getChildAt(0).setScaleX(mirror2D_3Layer.scale);
                    mirror2D_3Layer.getChildAt(0).setScaleY(mirror2D_3Layer.scale);
                    mirror2D_3Layer.getChildAt(0).setTranslationX(mirror2D_3Layer.translationX);
                    mirror2D_3Layer.getChildAt(0).setTranslationY(mirror2D_3Layer.translationY);
                    float targetScale = mirror2D_3Layer.scale;
                    float targetTranslationX = mirror2D_3Layer.translationX;
                    // The mirrored copy is flipped through a negative scaleX, keeps translationX
                    // and negates translationY.
                    float targetTranslationY = -mirror2D_3Layer.translationY;
                    Mirror2D_3Layer target = (Mirror2D_3Layer) this.mirrorTarget;
                    target.getChildAt(0).setScaleX(-targetScale);
                    target.getChildAt(0).setScaleY(targetScale);
                    target.getChildAt(0).setTranslationX(targetTranslationX);
                    target.getChildAt(0).setTranslationY(targetTranslationY);
                }
                return true;
            // Two-layer 3D layout, also used for any mode other than 0 or 1; the drag is
            // horizontal and starts above scale 1.2.
            default:
                int actionMasked3 = event.getAction() & MotionEvent.ACTION_MASK;
                Mirror3D_2Layer mirror3D_2Layer = (Mirror3D_2Layer) this.mirrorLayer;
                if (actionMasked3 != MotionEvent.ACTION_DOWN) {
                    if (actionMasked3 != MotionEvent.ACTION_UP) {
                        if (actionMasked3 != MotionEvent.ACTION_MOVE) {
                            if (actionMasked3 != MotionEvent.ACTION_POINTER_DOWN) {
                                if (actionMasked3 == MotionEvent.ACTION_POINTER_UP) {
                                    mirror3D_2Layer.mode = Mirror3DDragState.DRAG;
                                }
                            } else {
                                mirror3D_2Layer.mode = Mirror3DDragState.ZOOM;
                            }
                        } else if (mirror3D_2Layer.mode == Mirror3DDragState.DRAG) {
                            // Horizontal drag relative to pivotX, as in mode 0.
                            mirror3D_2Layer.translationX = event.getX() - mirror3D_2Layer.pivotX;
                        }
                    } else {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        mirror3D_2Layer.mode = Mirror3DDragState.NONE;
                        // startX keeps the released offset so the next drag continues from it.
                        mirror3D_2Layer.startX = mirror3D_2Layer.translationX;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Lowest threshold of the three: a touch at scale 1.25 starts a drag, while
                    // exactly 1.2 does not.
                    if (mirror3D_2Layer.scale > 1.2f) {
                        mirror3D_2Layer.mode = Mirror3DDragState.DRAG;
                        mirror3D_2Layer.pivotX = event.getX() - mirror3D_2Layer.startX;
                    }
                }
                scaleDetector.onTouchEvent(event);
                // Applies when dragging at scale 1.2 or more, or whenever the mode is ZOOM,
                // whatever the scale.
                if (mirror3D_2Layer.mode == Mirror3DDragState.DRAG && mirror3D_2Layer.scale >= 1.2f || mirror3D_2Layer.mode == Mirror3DDragState.ZOOM) {
                    mirror3D_2Layer.getParent().requestDisallowInterceptTouchEvent(true);
                    float width = (float) mirror3D_2Layer.getChildAt(0).getWidth();
                    float childWidth = (float) mirror3D_2Layer.getChildAt(0).getWidth();
                    float scale = mirror3D_2Layer.scale;
                    float maxOffsetX = CommonHelpers.normalizeRatio(childWidth, scale, width, 2.0f, scale);
                    float height = (float) mirror3D_2Layer.getChildAt(0).getHeight();
                    float childHeight = (float) mirror3D_2Layer.getChildAt(0).getHeight();
                    float maxOffsetY = CommonHelpers.normalizeRatio(childHeight, scale, height, 2.0f, scale);
                    // Keep the translation within the bounds allowed by the current scale
                    mirror3D_2Layer.translationX = Math.min(Math.max(mirror3D_2Layer.translationX, -maxOffsetX), maxOffsetX);
                    mirror3D_2Layer.translationY = Math.min(Math.max(mirror3D_2Layer.translationY, -maxOffsetY), maxOffsetY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    mirror3D_2Layer.getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    mirror3D_2Layer.applyTransform();
                    float targetScale = mirror3D_2Layer.scale;
                    // Both offsets are negated on the target, so it moves opposite to the layer on
                    // both axes as well as being flipped by the negative scaleX.
                    float targetTranslationX = -mirror3D_2Layer.translationX;
                    float targetTranslationY = -mirror3D_2Layer.translationY;
                    Mirror3D_2Layer target = (Mirror3D_2Layer) this.mirrorTarget;
                    target.getChildAt(0).setScaleX(-targetScale);
                    target.getChildAt(0).setScaleY(targetScale);
                    target.getChildAt(0).setTranslationX(targetTranslationX);
                    target.getChildAt(0).setTranslationY(targetTranslationY);
                }
                // Each branch returns true, so the listener consumes all touches.
                return true;
        }
    }
}
