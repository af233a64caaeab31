/*
 * Routes touch events for several zoomable editor views, picking the view class from the integer
 * mode given at construction: 0 pans and double-tap-resets a PhotoEditorStickerView, 1 drives a
 * DragLayout, 2 to 4 and the default drive the mirror layouts, and 5 goes through onMirrorTouch.
 * Every branch reads and writes gesture state stored on the layout itself, so the drag state,
 * pivot, start and translation survive between events. In the branches other than 0, a down sets a
 * pivot, moves set an absolute translation, and the last up keeps it as the next start. Pinch
 * input goes to the shared ScaleGestureDetector, and the translation is clamped before it is
 * applied.
 */
package app.editor.callback;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;
import com.belralin.app.editor.feature.hsl.DragLayout;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3L;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_4Layer;

import strings.StringDecoder;
import app.editor.touch.DragMode;
import app.editor.touch.Mirror2D2DragState;
import app.editor.touch.Mirror2D3DragState;
import app.editor.touch.Mirror2DTripleState;
import app.editor.touch.Mirror3D4DragState;
import app.editor.touch.Mirror3DDragState;
import app.util.CommonHelpers;

/**
 * Holds one layout and one detector. The layout is cast to a concrete view class on every event,
 * so a layout whose class does not match mode throws ClassCastException on its first touch.
 */
public final class MirrorTouchListener implements View.OnTouchListener {
    /**
     * Selects the branch in onTouch and, with it, the class layout is cast to and the scale
     * threshold for dragging: 1 uses 1.0, 2 uses 1.35, 3 uses 1.9, 4 uses 3.0, 5 uses 1.2 and any
     * other value uses 2.6.
     */
    public final int mode;
    /**
     * Owns all gesture state; the mode, pivotX, startX, translationX and scale that the branches
     * read and write are fields of this object, not of the listener.
     */
    public final ViewGroup layout;
    /**
     * Gets every event in every branch; in branch 0 it is fed before the action switch, in the
     * others after it.
     */
    public final ScaleGestureDetector scaleDetector;

    /**
     * Stores its arguments as given; nothing checks that mode matches the runtime class of layout.
     */
    public MirrorTouchListener(final ViewGroup layout, final ScaleGestureDetector scaleDetector, final int mode) {
        this.mode = mode;

        this.layout = layout;
        this.scaleDetector = scaleDetector;
    }
    /**
     * Handles branch 5 for a Mirror3D_2Layer with the same drag-and-clamp scheme as the other
     * mirror branches, using 1.2 as the threshold. It returns true for every action, so this view
     * keeps receiving the rest of each gesture.
     */
    private final boolean onMirrorTouch(final View v, final MotionEvent event) {
        // ACTION_MASK drops the pointer-index bits, so a later finger going down or up matches
        // POINTER_DOWN or POINTER_UP whatever its index.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // This local hides the field of the same name; from here on, layout means the cast
        // Mirror3D_2Layer.
        Mirror3D_2Layer layout = (Mirror3D_2Layer) this.layout;
        switch (action) {
            case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                // A drag only starts when zoomed past 1.2. At or below it, mode keeps its earlier
                // value (NONE after a finished gesture), so the moves that follow change nothing.
                if (layout.scale>1.2f){
                    layout.mode = Mirror3DDragState.DRAG;
                    // The pivot is the finger position minus the stored start, so a later move
                    // yields translation = start + finger travel. Example: startX 40 and a down at
                    // x 100 give pivotX 60; a move to x 130 then gives translationX 70, which is
                    // 40 plus the 30 px moved.
                    layout.pivotX = event.getX() - layout.startX;
                    layout.pivotY = event.getY() - layout.startY;}
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                layout.mode = Mirror3DDragState.ZOOM;
                break;
            case MotionEvent.ACTION_MOVE://後續的移動觸發
                // Only DRAG updates the translation; during ZOOM the offset is left as it is and
                // only clamped below.
                if (layout.mode == Mirror3DDragState.DRAG) {
                    layout.translationX = event.getX() - layout.pivotX;
                    layout.translationY = event.getY() - layout.pivotY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                // When one finger of a pinch lifts, the state returns to DRAG without any scale
                // check, and the pivot still holds the value from the first down, so the next move
                // is measured from that original touch.
                layout.mode = Mirror3DDragState.DRAG;
                break;
            case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                StringDecoder.decode(new byte[] {}, new byte[] {});
                StringDecoder.decode(new byte[] {}, new byte[] {});
                layout.mode = Mirror3DDragState.NONE;
                // Keeping the final translation as the new start lets the next drag resume from
                // where this one ended instead of jumping back.
                layout.startX = layout.translationX;
                layout.startY = layout.translationY;
                break;
        }
        // The detector sees the event after the state switch, and the clamp below reads scale only
        // after the detector has handled it.
        scaleDetector.onTouchEvent(event);

        // Clamping and applying happen only while dragging at scale 1.2 or more, or while zooming
        // at any scale; once the last finger lifts, mode is NONE and nothing is applied.
        if ((layout.mode == Mirror3DDragState.DRAG && layout.scale >= 1.2f) || layout.mode == Mirror3DDragState.ZOOM) {
            // Asks the parent chain not to intercept the rest of this gesture, so a scrolling
            // parent cannot take over a drag or pinch.
            layout.getParent().requestDisallowInterceptTouchEvent(true);
            // The limits come from CommonHelpers.maxOffset, given the first child's size and the
            // current scale: the width bounds x and the height bounds y. getChildAt(0) is
            // dereferenced, so the layout must have a child.
            float maxX = CommonHelpers.maxOffset(layout.getChildAt(0).getWidth(), layout.scale, layout.getChildAt(0).getWidth(), 2.0f, layout.scale);
            float maxY = CommonHelpers.maxOffset(layout.getChildAt(0).getHeight(), layout.scale, layout.getChildAt(0).getHeight(), 2.0f, layout.scale);

            // Clamps each axis into [-max, max]. For example, with maxX 150 a translationX of 200
            // becomes 150 and one of -180 becomes -150. The clamped value is written back, so a
            // later up stores it as the start.
            layout.translationX = Math.min(Math.max(layout.translationX, -maxX), maxX);
            layout.translationY = Math.min(Math.max(layout.translationY, -maxY), maxY);
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            layout.getChildAt(0).getWidth();
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // Pushes the stored scale and the just-clamped translation to the views, so what is
            // displayed never exceeds the bounds computed above.
            layout.applyTransform();
        }

        return true;
    }
    /**
     * Dispatches on mode. Branch 0 returns false for events it does not handle; every other branch
     * returns true and consumes each event it receives.
     */
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (mode) {
            case 0:
                // Branch 0 acts only when the view has an activity whose currentMode is
                // EditorMode.IDLE. Otherwise it returns false and the view's own touch handling
                // gets the event.
                PhotoEditorActivity editor = ((PhotoEditorStickerView) layout).activity;
                if (editor != null && editor.currentMode == EditorMode.IDLE) {
                    // Here the detector is fed before the pan logic, and only while the editor is
                    // idle.
                    scaleDetector.onTouchEvent(event);

                    // Only DOWN, UP and MOVE are handled below; a second finger's POINTER_DOWN or
                    // POINTER_UP reaches only the detector.
                    final int action = event.getAction() & MotionEvent.ACTION_MASK;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // The previous touch position is read before it is overwritten,
                            // because the double-tap distance check needs both points.
                            final float lastX = ((PhotoEditorStickerView) layout).lastX;
                            final float lastY = ((PhotoEditorStickerView) layout).lastY;

                            //Save the current x and y coordinates
                            ((PhotoEditorStickerView) layout).lastX = event.getX();
                            ((PhotoEditorStickerView) layout).lastY = event.getY();

                            //For double tap
                            final float tempLastTouchTimeMs = ((PhotoEditorStickerView) layout).lastTouchTime;
                            // elapsedRealtime counts milliseconds since boot; the value is kept as
                            // a float in lastTouchTime and compared with the previous down.
                            final float currentTouchTimeMs = SystemClock.elapsedRealtime();
                            ((PhotoEditorStickerView) layout).lastTouchTime = currentTouchTimeMs;
                            // Two downs less than 200 ms apart are treated as a double tap, but
                            // only if the distance check below also passes.
                            if (currentTouchTimeMs - tempLastTouchTimeMs < 200) {
                                //Check user moved the finger or not
                                float dx = (((PhotoEditorStickerView) layout).lastX - lastX);
                                float dy = (((PhotoEditorStickerView) layout).lastY - lastY);
                                // The second tap must land within 100 px of the first, compared as
                                // squared distance against 10000 to avoid a square root. Example:
                                // a tap at (200, 300) and then one at (230, 340) give 900 + 1600 =
                                // 2500, so the scale goes back to 1, is applied, and the view
                                // translates by the negated offsetX and offsetY.
                                if (((dx * dx) + (dy * dy)) < 100 * 100) {
                                    ((PhotoEditorStickerView) layout).scale = 1.0f;
                                    ((PhotoEditorStickerView) layout).applyScale();
                                    ((PhotoEditorStickerView) layout).translate(-((PhotoEditorStickerView) layout).offsetX, -((PhotoEditorStickerView) layout).offsetY);
                                }
                            }

                            // A single tap only records its position and time, which the next MOVE
                            // and the next double-tap check use.
                            break;

                        case MotionEvent.ACTION_UP:
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            StringDecoder.decode(new byte[] {}, new byte[] {});
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Moves under 3 px on both axes are skipped without updating lastX or
                            // lastY, so slow drift builds up until one axis reaches 3 px and is
                            // then applied in full. Example: from lastX 100, moves to 101 and 102
                            // are skipped, and one to 103 pans by 3.
                            if (Math.abs(event.getX() - ((PhotoEditorStickerView) layout).lastX) < 3.f && Math.abs(event.getY() - ((PhotoEditorStickerView) layout).lastY) < 3.f) {
                                break;
                            }

                            //Calculate the distance moved
                            final float dx = event.getX() - ((PhotoEditorStickerView) layout).lastX;
                            // Unlike the other branches, this one pans step by step: translate
                            // receives only the distance since the last applied move, and the
                            // reference point then moves to the current finger position.
                            final float dy = event.getY() - ((PhotoEditorStickerView) layout).lastY;

                            //Move the frame
                            ((PhotoEditorStickerView) layout).translate(dx, dy);

                            ((PhotoEditorStickerView) layout).lastX = event.getX();
                            ((PhotoEditorStickerView) layout).lastY = event.getY();
                            // lastX and lastY now hold the point just applied, so the next step is
                            // measured from here.
                            break;
                    }
                    // Consumed while idle, whatever the action, so the rest of the gesture keeps
                    // coming here.
                    return true;
                }
                // Not idle, or no activity: the event is left unconsumed.
                return false;

            // Branch 1 drives a DragLayout with threshold 1.0 and writes scale and translation
            // directly onto its first child instead of calling applyTransform.
            case 1:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        // DRAG starts only when the scale is above 1.0, so a layout at its base
                        // scale cannot be panned by one finger.
                        if (((DragLayout) layout).scale>1.0f){
                            ((DragLayout) layout).mode = DragMode.DRAG;
                            ((DragLayout) layout).pivotX = event.getX() - ((DragLayout) layout).startX;
                            ((DragLayout) layout).pivotY = event.getY() - ((DragLayout) layout).startY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((DragLayout) layout).mode = DragMode.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        // Absolute positioning: each move recomputes the translation from the
                        // pivot, so missed events do not add up to errors.
                        if (((DragLayout) layout).mode == DragMode.DRAG) {
                            ((DragLayout) layout).translationX = event.getX() - ((DragLayout) layout).pivotX;
                            ((DragLayout) layout).translationY = event.getY() - ((DragLayout) layout).pivotY;
                        }
                        break;
                    // Back to DRAG with the pivot from the first down, as in the other branches.
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((DragLayout) layout).mode = DragMode.DRAG;
                        break;
                    // Ending the gesture keeps the offset as the start for the next drag.
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        ((DragLayout) layout).mode = DragMode.NONE;
                        ((DragLayout) layout).startX = ((DragLayout) layout).translationX;
                        ((DragLayout) layout).startY = ((DragLayout) layout).translationY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                // The test is >= 1.0 here but > 1.0 on down. At exactly 1.0, the state can still
                // be DRAG after one finger of a pinch lifts, and the clamp then runs.
                if ((((DragLayout) layout).mode == DragMode.DRAG && ((DragLayout) layout).scale >= 1.0f) || ((DragLayout) layout).mode == DragMode.ZOOM) {
                    ((DragLayout) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    // Bounds are taken from the first child's size and the current scale, the same
                    // as in every branch.
                    float maxX = CommonHelpers.maxOffset(((DragLayout) layout).getChildAt(0).getWidth(), ((DragLayout) layout).scale, ((DragLayout) layout).getChildAt(0).getWidth(), 2.0f, ((DragLayout) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((DragLayout) layout).getChildAt(0).getHeight(), ((DragLayout) layout).scale, ((DragLayout) layout).getChildAt(0).getHeight(), 2.0f, ((DragLayout) layout).scale);

                    ((DragLayout) layout).translationX = Math.min(Math.max(((DragLayout) layout).translationX, -maxX), maxX);
                    ((DragLayout) layout).translationY = Math.min(Math.max(((DragLayout) layout).translationY, -maxY), maxY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((DragLayout) layout).getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Child 0 receives the clamped scale and translation directly; the layout's
                    // own fields keep the same values for the next event.
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((DragLayout) layout).getChildAt(0).setScaleX(((DragLayout) layout).scale);
                    ((DragLayout) layout).getChildAt(0).setScaleY(((DragLayout) layout).scale);
                    ((DragLayout) layout).getChildAt(0).setTranslationX(((DragLayout) layout).translationX);
                    ((DragLayout) layout).getChildAt(0).setTranslationY(((DragLayout) layout).translationY);
                }

                // Returning true for every action, including a down below the threshold, keeps the
                // rest of the gesture coming to this listener.
                return true;
            // Branch 2 drives a Mirror2D_2Layer and needs scale above 1.35 to start a drag.
            case 2:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        if (((Mirror2D_2Layer) layout).scale>1.35f){
                            ((Mirror2D_2Layer) layout).mode = Mirror2D2DragState.DRAG;
                            ((Mirror2D_2Layer) layout).pivotX = event.getX() - ((Mirror2D_2Layer) layout).startX;
                            ((Mirror2D_2Layer) layout).pivotY = event.getY() - ((Mirror2D_2Layer) layout).startY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_2Layer) layout).mode = Mirror2D2DragState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_2Layer) layout).mode == Mirror2D2DragState.DRAG) {
                            ((Mirror2D_2Layer) layout).translationX = event.getX() - ((Mirror2D_2Layer) layout).pivotX;
                            ((Mirror2D_2Layer) layout).translationY = event.getY() - ((Mirror2D_2Layer) layout).pivotY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_2Layer) layout).mode = Mirror2D2DragState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        ((Mirror2D_2Layer) layout).mode = Mirror2D2DragState.NONE;
                        ((Mirror2D_2Layer) layout).startX = ((Mirror2D_2Layer) layout).translationX;
                        ((Mirror2D_2Layer) layout).startY = ((Mirror2D_2Layer) layout).translationY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                // Clamped and applied while dragging at 1.35 or more, or while zooming at any
                // scale.
                if ((((Mirror2D_2Layer) layout).mode == Mirror2D2DragState.DRAG && ((Mirror2D_2Layer) layout).scale >= 1.35f) || ((Mirror2D_2Layer) layout).mode == Mirror2D2DragState.ZOOM) {
                    ((Mirror2D_2Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    // Same maxOffset bounds as the other branches, taken from child 0 of this
                    // layout.
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_2Layer) layout).getChildAt(0).getWidth(), ((Mirror2D_2Layer) layout).scale, ((Mirror2D_2Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_2Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_2Layer) layout).getChildAt(0).getHeight(), ((Mirror2D_2Layer) layout).scale, ((Mirror2D_2Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_2Layer) layout).scale);

                    ((Mirror2D_2Layer) layout).translationX = Math.min(Math.max(((Mirror2D_2Layer) layout).translationX, -maxX), maxX);
                    ((Mirror2D_2Layer) layout).translationY = Math.min(Math.max(((Mirror2D_2Layer) layout).translationY, -maxY), maxY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_2Layer) layout).getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_2Layer) layout).applyTransform();
                }

                // Consumed like every other action in this branch.
                return true;
            // Branch 3 casts to Mirror2D_3L, a different class from the Mirror2D_3Layer of branch
            // 4, and uses threshold 1.9.
            case 3:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        if (((Mirror2D_3L) layout).scale>1.9f){
                            ((Mirror2D_3L) layout).mode = Mirror2DTripleState.DRAG;
                            ((Mirror2D_3L) layout).pivotX = event.getX() - ((Mirror2D_3L) layout).startX;
                            ((Mirror2D_3L) layout).pivotY = event.getY() - ((Mirror2D_3L) layout).startY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_3L) layout).mode = Mirror2DTripleState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_3L) layout).mode == Mirror2DTripleState.DRAG) {
                            ((Mirror2D_3L) layout).translationX = event.getX() - ((Mirror2D_3L) layout).pivotX;
                            ((Mirror2D_3L) layout).translationY = event.getY() - ((Mirror2D_3L) layout).pivotY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_3L) layout).mode = Mirror2DTripleState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        ((Mirror2D_3L) layout).mode = Mirror2DTripleState.NONE;
                        ((Mirror2D_3L) layout).startX = ((Mirror2D_3L) layout).translationX;
                        ((Mirror2D_3L) layout).startY = ((Mirror2D_3L) layout).translationY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                // Same gating as the other branches, with 1.9 as the lower scale bound for DRAG.
                if ((((Mirror2D_3L) layout).mode == Mirror2DTripleState.DRAG && ((Mirror2D_3L) layout).scale >= 1.9f) || ((Mirror2D_3L) layout).mode == Mirror2DTripleState.ZOOM) {
                    ((Mirror2D_3L) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_3L) layout).getChildAt(0).getWidth(), ((Mirror2D_3L) layout).scale, ((Mirror2D_3L) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_3L) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_3L) layout).getChildAt(0).getHeight(), ((Mirror2D_3L) layout).scale, ((Mirror2D_3L) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_3L) layout).scale);

                    ((Mirror2D_3L) layout).translationX = Math.min(Math.max(((Mirror2D_3L) layout).translationX, -maxX), maxX);
                    ((Mirror2D_3L) layout).translationY = Math.min(Math.max(((Mirror2D_3L) layout).translationY, -maxY), maxY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_3L) layout).getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_3L) layout).applyTransform();
                }

                return true;
            // Branch 4 drives a Mirror2D_3Layer and needs scale above 3.0 to start a drag, the
            // highest threshold in this listener.
            case 4:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        if (((Mirror2D_3Layer) layout).scale>3.0f){
                            ((Mirror2D_3Layer) layout).mode = Mirror2D3DragState.DRAG;
                            ((Mirror2D_3Layer) layout).pivotX = event.getX() - ((Mirror2D_3Layer) layout).startX;
                            ((Mirror2D_3Layer) layout).pivotY = event.getY() - ((Mirror2D_3Layer) layout).startY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_3Layer) layout).mode = Mirror2D3DragState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_3Layer) layout).mode == Mirror2D3DragState.DRAG) {
                            ((Mirror2D_3Layer) layout).translationX = event.getX() - ((Mirror2D_3Layer) layout).pivotX;
                            ((Mirror2D_3Layer) layout).translationY = event.getY() - ((Mirror2D_3Layer) layout).pivotY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_3Layer) layout).mode = Mirror2D3DragState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        ((Mirror2D_3Layer) layout).mode = Mirror2D3DragState.NONE;
                        ((Mirror2D_3Layer) layout).startX = ((Mirror2D_3Layer) layout).translationX;
                        ((Mirror2D_3Layer) layout).startY = ((Mirror2D_3Layer) layout).translationY;
                        break;
                }
                scaleDetector.onTouchEvent(event);
                // Below 3.0, a DRAG left over after a pinch still updates translation on MOVE, but
                // the offset is neither clamped nor applied until the scale reaches 3.0 or a pinch
                // begins.
                if ((((Mirror2D_3Layer) layout).mode == Mirror2D3DragState.DRAG && ((Mirror2D_3Layer) layout).scale >= 3.0f) || ((Mirror2D_3Layer) layout).mode == Mirror2D3DragState.ZOOM) {
                    ((Mirror2D_3Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_3Layer) layout).getChildAt(0).getWidth(), ((Mirror2D_3Layer) layout).scale, ((Mirror2D_3Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_3Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_3Layer) layout).getChildAt(0).getHeight(), ((Mirror2D_3Layer) layout).scale, ((Mirror2D_3Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_3Layer) layout).scale);

                    ((Mirror2D_3Layer) layout).translationX = Math.min(Math.max(((Mirror2D_3Layer) layout).translationX, -maxX), maxX);
                    ((Mirror2D_3Layer) layout).translationY = Math.min(Math.max(((Mirror2D_3Layer) layout).translationY, -maxY), maxY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_3Layer) layout).getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror2D_3Layer) layout).applyTransform();
                }

                return true;
            // Branch 5 hands off to onMirrorTouch, which holds the Mirror3D_2Layer logic.
            case 5:
                return onMirrorTouch(v, event);
            // Any mode not listed, not only 6, treats layout as a Mirror3D_4Layer with threshold
            // 2.6.
            default:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        // A one-finger drag starts only above 2.6.
                        if (((Mirror3D_4Layer) layout).scale>2.6f){
                            ((Mirror3D_4Layer) layout).mode = Mirror3D4DragState.DRAG;
                            ((Mirror3D_4Layer) layout).pivotX = event.getX() - ((Mirror3D_4Layer) layout).startX;
                            ((Mirror3D_4Layer) layout).pivotY = event.getY() - ((Mirror3D_4Layer) layout).startY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror3D_4Layer) layout).mode = Mirror3D4DragState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror3D_4Layer) layout).mode == Mirror3D4DragState.DRAG) {
                            ((Mirror3D_4Layer) layout).translationX = event.getX() - ((Mirror3D_4Layer) layout).pivotX;
                            ((Mirror3D_4Layer) layout).translationY = event.getY() - ((Mirror3D_4Layer) layout).pivotY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror3D_4Layer) layout).mode = Mirror3D4DragState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        StringDecoder.decode(new byte[] {}, new byte[] {});
                        ((Mirror3D_4Layer) layout).mode = Mirror3D4DragState.NONE;
                        ((Mirror3D_4Layer) layout).startX = ((Mirror3D_4Layer) layout).translationX;
                        ((Mirror3D_4Layer) layout).startY = ((Mirror3D_4Layer) layout).translationY;
                        break;
                }
                scaleDetector.onTouchEvent(event);
                // Clamped and applied while dragging at 2.6 or more, or while zooming at any
                // scale.
                if ((((Mirror3D_4Layer) layout).mode == Mirror3D4DragState.DRAG && ((Mirror3D_4Layer) layout).scale >= 2.6f) || ((Mirror3D_4Layer) layout).mode == Mirror3D4DragState.ZOOM) {
                    ((Mirror3D_4Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror3D_4Layer) layout).getChildAt(0).getWidth(), ((Mirror3D_4Layer) layout).scale, ((Mirror3D_4Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror3D_4Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror3D_4Layer) layout).getChildAt(0).getHeight(), ((Mirror3D_4Layer) layout).scale, ((Mirror3D_4Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror3D_4Layer) layout).scale);

                    ((Mirror3D_4Layer) layout).translationX = Math.min(Math.max(((Mirror3D_4Layer) layout).translationX, -maxX), maxX);
                    ((Mirror3D_4Layer) layout).translationY = Math.min(Math.max(((Mirror3D_4Layer) layout).translationY, -maxY), maxY);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror3D_4Layer) layout).getChildAt(0).getWidth();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ((Mirror3D_4Layer) layout).applyTransform();
                }

                // As in every branch after 0, the event is consumed whatever its action.
                return true;
        }
    }
}
