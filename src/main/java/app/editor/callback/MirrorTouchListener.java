package app.editor.callback;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;
import com.belralin.app.editor.feature.hsl.DragLayout;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3L;
import com.belralin.app.editor.feature.mirror.view.Mirror2D_3Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_2Layer;
import com.belralin.app.editor.feature.mirror.view.Mirror3D_4Layer;

import bytes.ByteSink;
import drag.DragState;
import mirror.Mirror2D2LayerState;
import app.editor.touch.Mirror2D3DragState;
import app.editor.touch.Mirror2DTripleState;
import mirror.Mirror3D4LayerState;
import app.editor.touch.Mirror3DDragState;
import app.util.CommonHelpers;

public final class MirrorTouchListener implements View.OnTouchListener {
    public final int mode;
    public final RelativeLayout layout;
    public final ScaleGestureDetector scaleDetector;

    public MirrorTouchListener(final RelativeLayout layout, final ScaleGestureDetector scaleDetector, final int mode) {
        this.mode = mode;

        this.layout = layout;
        this.scaleDetector = scaleDetector;
    }
    private final boolean onMirrorTouch(final View v, final MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        Mirror3D_2Layer layout = (Mirror3D_2Layer) this.layout;
        switch (action) {
            case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                ByteSink.write(new byte[] {}, new byte[] {});
                ByteSink.write(new byte[] {}, new byte[] {});
                if (layout.scale>1.2f){
                    layout.dragState = Mirror3DDragState.DRAG;
                    layout.startX = event.getX() - layout.lastOffsetX;
                    layout.startY = event.getY() - layout.lastOffsetY;}
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                layout.dragState = Mirror3DDragState.ZOOM;
                break;
            case MotionEvent.ACTION_MOVE://後續的移動觸發
                if (layout.dragState == Mirror3DDragState.DRAG) {
                    layout.offsetX = event.getX() - layout.startX;
                    layout.offsetY = event.getY() - layout.startY;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                layout.dragState = Mirror3DDragState.DRAG;
                break;
            case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                ByteSink.write(new byte[] {}, new byte[] {});
                ByteSink.write(new byte[] {}, new byte[] {});
                layout.dragState = Mirror3DDragState.NONE;
                layout.lastOffsetX = layout.offsetX;
                layout.lastOffsetY = layout.offsetY;
                break;
        }
        scaleDetector.onTouchEvent(event);

        if ((layout.dragState == Mirror3DDragState.DRAG && layout.scale >= 1.2f) || layout.dragState == Mirror3DDragState.ZOOM) {
            layout.getParent().requestDisallowInterceptTouchEvent(true);
            float maxX = CommonHelpers.maxOffset(layout.getChildAt(0).getWidth(), layout.scale, layout.getChildAt(0).getWidth(), 2.0f, layout.scale);
            float maxY = CommonHelpers.maxOffset(layout.getChildAt(0).getHeight(), layout.scale, layout.getChildAt(0).getHeight(), 2.0f, layout.scale);

            layout.offsetX = Math.min(Math.max(layout.offsetX, -maxX), maxX);
            layout.offsetY = Math.min(Math.max(layout.offsetY, -maxY), maxY);
            ByteSink.write(new byte[] {}, new byte[] {});
            ByteSink.write(new byte[] {}, new byte[] {});
            layout.getChildAt(0).getWidth();
            ByteSink.write(new byte[] {}, new byte[] {});
            ByteSink.write(new byte[] {}, new byte[] {});
            ByteSink.write(new byte[] {}, new byte[] {});
            layout.applyTransform();
        }

        return true;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (mode) {
            case 0:
                PhotoEditorActivity editor = ((PhotoEditorStickerView) layout).activity;
                if (editor != null && editor.currentMode == EditorMode.IDLE) {
                    scaleDetector.onTouchEvent(event);

                    final int action = event.getAction() & MotionEvent.ACTION_MASK;
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            final float lastX = ((PhotoEditorStickerView) layout).lastX;
                            final float lastY = ((PhotoEditorStickerView) layout).lastY;

                            //Save the current x and y coordinates
                            ((PhotoEditorStickerView) layout).lastX = event.getX();
                            ((PhotoEditorStickerView) layout).lastY = event.getY();

                            //For double tap
                            final float tempLastTouchTimeMs = ((PhotoEditorStickerView) layout).lastTouchTime;
                            final float currentTouchTimeMs = SystemClock.elapsedRealtime();
                            ((PhotoEditorStickerView) layout).lastTouchTime = currentTouchTimeMs;
                            if (currentTouchTimeMs - tempLastTouchTimeMs < 200) {
                                //Check user moved the finger or not
                                float dx = (((PhotoEditorStickerView) layout).lastX - lastX);
                                float dy = (((PhotoEditorStickerView) layout).lastY - lastY);
                                if (((dx * dx) + (dy * dy)) < 100 * 100) {
                                    ((PhotoEditorStickerView) layout).scale = 1.0f;
                                    ((PhotoEditorStickerView) layout).applyScale();
                                    ((PhotoEditorStickerView) layout).translate(-((PhotoEditorStickerView) layout).offsetX, -((PhotoEditorStickerView) layout).offsetY);
                                }
                            }

                            break;

                        case MotionEvent.ACTION_UP:
                            ByteSink.write(new byte[] {}, new byte[] {});
                            ByteSink.write(new byte[] {}, new byte[] {});
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(event.getX() - ((PhotoEditorStickerView) layout).lastX) < 3.f || Math.abs(event.getY() - ((PhotoEditorStickerView) layout).lastY) < 3.f) {
                                break;
                            }

                            //Calculate the distance moved
                            final float dx = event.getX() - ((PhotoEditorStickerView) layout).lastX;
                            final float dy = event.getY() - ((PhotoEditorStickerView) layout).lastY;

                            //Move the frame
                            ((PhotoEditorStickerView) layout).translate(dx, dy);

                            ((PhotoEditorStickerView) layout).lastX = event.getX();
                            ((PhotoEditorStickerView) layout).lastY = event.getY();
                            break;
                    }
                    return true;
                }
                return false;

            case 1:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        if (((DragLayout) layout).scale>1.0f){
                            ((DragLayout) layout).dragState = DragState.DRAG;
                            ((DragLayout) layout).startX = event.getX() - ((DragLayout) layout).lastOffsetX;
                            ((DragLayout) layout).startY = event.getY() - ((DragLayout) layout).lastOffsetY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((DragLayout) layout).dragState = DragState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((DragLayout) layout).dragState == DragState.DRAG) {
                            ((DragLayout) layout).offsetX = event.getX() - ((DragLayout) layout).startX;
                            ((DragLayout) layout).offsetY = event.getY() - ((DragLayout) layout).startY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((DragLayout) layout).dragState = DragState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ((DragLayout) layout).dragState = DragState.NONE;
                        ((DragLayout) layout).lastOffsetX = ((DragLayout) layout).offsetX;
                        ((DragLayout) layout).lastOffsetY = ((DragLayout) layout).offsetY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                if ((((DragLayout) layout).dragState == DragState.DRAG && ((DragLayout) layout).scale >= 1.0f) || ((DragLayout) layout).dragState == DragState.ZOOM) {
                    ((DragLayout) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((DragLayout) layout).getChildAt(0).getWidth(), ((DragLayout) layout).scale, ((DragLayout) layout).getChildAt(0).getWidth(), 2.0f, ((DragLayout) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((DragLayout) layout).getChildAt(0).getHeight(), ((DragLayout) layout).scale, ((DragLayout) layout).getChildAt(0).getHeight(), 2.0f, ((DragLayout) layout).scale);

                    ((DragLayout) layout).offsetX = Math.min(Math.max(((DragLayout) layout).offsetX, -maxX), maxX);
                    ((DragLayout) layout).offsetY = Math.min(Math.max(((DragLayout) layout).offsetY, -maxY), maxY);
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((DragLayout) layout).getChildAt(0).getWidth();
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((DragLayout) layout).getChildAt(0).setScaleX(((DragLayout) layout).scale);
                    ((DragLayout) layout).getChildAt(0).setScaleY(((DragLayout) layout).scale);
                    ((DragLayout) layout).getChildAt(0).setTranslationX(((DragLayout) layout).offsetX);
                    ((DragLayout) layout).getChildAt(0).setTranslationY(((DragLayout) layout).offsetY);
                }

                return true;
            case 2:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        if (((Mirror2D_2Layer) layout).scale>1.35f){
                            ((Mirror2D_2Layer) layout).dragState = Mirror2D2LayerState.DRAG;
                            ((Mirror2D_2Layer) layout).startX = event.getX() - ((Mirror2D_2Layer) layout).lastOffsetX;
                            ((Mirror2D_2Layer) layout).startY = event.getY() - ((Mirror2D_2Layer) layout).lastOffsetY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_2Layer) layout).dragState = Mirror2D2LayerState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_2Layer) layout).dragState == Mirror2D2LayerState.DRAG) {
                            ((Mirror2D_2Layer) layout).offsetX = event.getX() - ((Mirror2D_2Layer) layout).startX;
                            ((Mirror2D_2Layer) layout).offsetY = event.getY() - ((Mirror2D_2Layer) layout).startY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_2Layer) layout).dragState = Mirror2D2LayerState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ((Mirror2D_2Layer) layout).dragState = Mirror2D2LayerState.NONE;
                        ((Mirror2D_2Layer) layout).lastOffsetX = ((Mirror2D_2Layer) layout).offsetX;
                        ((Mirror2D_2Layer) layout).lastOffsetY = ((Mirror2D_2Layer) layout).offsetY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                if ((((Mirror2D_2Layer) layout).dragState == Mirror2D2LayerState.DRAG && ((Mirror2D_2Layer) layout).scale >= 1.35f) || ((Mirror2D_2Layer) layout).dragState == Mirror2D2LayerState.ZOOM) {
                    ((Mirror2D_2Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_2Layer) layout).getChildAt(0).getWidth(), ((Mirror2D_2Layer) layout).scale, ((Mirror2D_2Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_2Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_2Layer) layout).getChildAt(0).getHeight(), ((Mirror2D_2Layer) layout).scale, ((Mirror2D_2Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_2Layer) layout).scale);

                    ((Mirror2D_2Layer) layout).offsetX = Math.min(Math.max(((Mirror2D_2Layer) layout).offsetX, -maxX), maxX);
                    ((Mirror2D_2Layer) layout).offsetY = Math.min(Math.max(((Mirror2D_2Layer) layout).offsetY, -maxY), maxY);
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_2Layer) layout).getChildAt(0).getWidth();
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_2Layer) layout).applyTransform();
                }

                return true;
            case 3:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        if (((Mirror2D_3L) layout).scale>1.9f){
                            ((Mirror2D_3L) layout).dragState = Mirror2DTripleState.DRAG;
                            ((Mirror2D_3L) layout).startX = event.getX() - ((Mirror2D_3L) layout).lastOffsetX;
                            ((Mirror2D_3L) layout).startY = event.getY() - ((Mirror2D_3L) layout).lastOffsetY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_3L) layout).dragState = Mirror2DTripleState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_3L) layout).dragState == Mirror2DTripleState.DRAG) {
                            ((Mirror2D_3L) layout).offsetX = event.getX() - ((Mirror2D_3L) layout).startX;
                            ((Mirror2D_3L) layout).offsetY = event.getY() - ((Mirror2D_3L) layout).startY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_3L) layout).dragState = Mirror2DTripleState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ((Mirror2D_3L) layout).dragState = Mirror2DTripleState.NONE;
                        ((Mirror2D_3L) layout).lastOffsetX = ((Mirror2D_3L) layout).offsetX;
                        ((Mirror2D_3L) layout).lastOffsetY = ((Mirror2D_3L) layout).offsetY;
                        break;
                }
                scaleDetector.onTouchEvent(event);

                if ((((Mirror2D_3L) layout).dragState == Mirror2DTripleState.DRAG && ((Mirror2D_3L) layout).scale >= 1.9f) || ((Mirror2D_3L) layout).dragState == Mirror2DTripleState.ZOOM) {
                    ((Mirror2D_3L) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_3L) layout).getChildAt(0).getWidth(), ((Mirror2D_3L) layout).scale, ((Mirror2D_3L) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_3L) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_3L) layout).getChildAt(0).getHeight(), ((Mirror2D_3L) layout).scale, ((Mirror2D_3L) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_3L) layout).scale);

                    ((Mirror2D_3L) layout).offsetX = Math.min(Math.max(((Mirror2D_3L) layout).offsetX, -maxX), maxX);
                    ((Mirror2D_3L) layout).offsetY = Math.min(Math.max(((Mirror2D_3L) layout).offsetY, -maxY), maxY);
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_3L) layout).getChildAt(0).getWidth();
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_3L) layout).applyTransform();
                }

                return true;
            case 4:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        if (((Mirror2D_3Layer) layout).scale>3.0f){
                            ((Mirror2D_3Layer) layout).dragState = Mirror2D3DragState.DRAG;
                            ((Mirror2D_3Layer) layout).startX = event.getX() - ((Mirror2D_3Layer) layout).lastOffsetX;
                            ((Mirror2D_3Layer) layout).startY = event.getY() - ((Mirror2D_3Layer) layout).lastOffsetY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror2D_3Layer) layout).dragState = Mirror2D3DragState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror2D_3Layer) layout).dragState == Mirror2D3DragState.DRAG) {
                            ((Mirror2D_3Layer) layout).offsetX = event.getX() - ((Mirror2D_3Layer) layout).startX;
                            ((Mirror2D_3Layer) layout).offsetY = event.getY() - ((Mirror2D_3Layer) layout).startY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror2D_3Layer) layout).dragState = Mirror2D3DragState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ((Mirror2D_3Layer) layout).dragState = Mirror2D3DragState.NONE;
                        ((Mirror2D_3Layer) layout).lastOffsetX = ((Mirror2D_3Layer) layout).offsetX;
                        ((Mirror2D_3Layer) layout).lastOffsetY = ((Mirror2D_3Layer) layout).offsetY;
                        break;
                }
                scaleDetector.onTouchEvent(event);
                if ((((Mirror2D_3Layer) layout).dragState == Mirror2D3DragState.DRAG && ((Mirror2D_3Layer) layout).scale >= 3.0f) || ((Mirror2D_3Layer) layout).dragState == Mirror2D3DragState.ZOOM) {
                    ((Mirror2D_3Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror2D_3Layer) layout).getChildAt(0).getWidth(), ((Mirror2D_3Layer) layout).scale, ((Mirror2D_3Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror2D_3Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror2D_3Layer) layout).getChildAt(0).getHeight(), ((Mirror2D_3Layer) layout).scale, ((Mirror2D_3Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror2D_3Layer) layout).scale);

                    ((Mirror2D_3Layer) layout).offsetX = Math.min(Math.max(((Mirror2D_3Layer) layout).offsetX, -maxX), maxX);
                    ((Mirror2D_3Layer) layout).offsetY = Math.min(Math.max(((Mirror2D_3Layer) layout).offsetY, -maxY), maxY);
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_3Layer) layout).getChildAt(0).getWidth();
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror2D_3Layer) layout).applyTransform();
                }

                return true;
            case 5:
                return onMirrorTouch(v, event);
            default:
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: //第一根手指按下時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        if (((Mirror3D_4Layer) layout).scale>2.6f){
                            ((Mirror3D_4Layer) layout).dragState = Mirror3D4LayerState.DRAG;
                            ((Mirror3D_4Layer) layout).startX = event.getX() - ((Mirror3D_4Layer) layout).lastOffsetX;
                            ((Mirror3D_4Layer) layout).startY = event.getY() - ((Mirror3D_4Layer) layout).lastOffsetY;}
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //第二根之後的手指按下時觸發
                        ((Mirror3D_4Layer) layout).dragState = Mirror3D4LayerState.ZOOM;
                        break;
                    case MotionEvent.ACTION_MOVE://後續的移動觸發
                        if (((Mirror3D_4Layer) layout).dragState == Mirror3D4LayerState.DRAG) {
                            ((Mirror3D_4Layer) layout).offsetX = event.getX() - ((Mirror3D_4Layer) layout).startX;
                            ((Mirror3D_4Layer) layout).offsetY = event.getY() - ((Mirror3D_4Layer) layout).startY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP: //中間的手指（無論第幾根）抬起時觸發
                        ((Mirror3D_4Layer) layout).dragState = Mirror3D4LayerState.DRAG;
                        break;
                    case MotionEvent.ACTION_UP://只有最後一根手指抬起時觸發
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ByteSink.write(new byte[] {}, new byte[] {});
                        ((Mirror3D_4Layer) layout).dragState = Mirror3D4LayerState.NONE;
                        ((Mirror3D_4Layer) layout).lastOffsetX = ((Mirror3D_4Layer) layout).offsetX;
                        ((Mirror3D_4Layer) layout).lastOffsetY = ((Mirror3D_4Layer) layout).offsetY;
                        break;
                }
                scaleDetector.onTouchEvent(event);
                if ((((Mirror3D_4Layer) layout).dragState == Mirror3D4LayerState.DRAG && ((Mirror3D_4Layer) layout).scale >= 2.6f) || ((Mirror3D_4Layer) layout).dragState == Mirror3D4LayerState.ZOOM) {
                    ((Mirror3D_4Layer) layout).getParent().requestDisallowInterceptTouchEvent(true);
                    float maxX = CommonHelpers.maxOffset(((Mirror3D_4Layer) layout).getChildAt(0).getWidth(), ((Mirror3D_4Layer) layout).scale, ((Mirror3D_4Layer) layout).getChildAt(0).getWidth(), 2.0f, ((Mirror3D_4Layer) layout).scale);
                    float maxY = CommonHelpers.maxOffset(((Mirror3D_4Layer) layout).getChildAt(0).getHeight(), ((Mirror3D_4Layer) layout).scale, ((Mirror3D_4Layer) layout).getChildAt(0).getHeight(), 2.0f, ((Mirror3D_4Layer) layout).scale);

                    ((Mirror3D_4Layer) layout).offsetX = Math.min(Math.max(((Mirror3D_4Layer) layout).offsetX, -maxX), maxX);
                    ((Mirror3D_4Layer) layout).offsetY = Math.min(Math.max(((Mirror3D_4Layer) layout).offsetY, -maxY), maxY);
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror3D_4Layer) layout).getChildAt(0).getWidth();
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ByteSink.write(new byte[]{}, new byte[]{});
                    ((Mirror3D_4Layer) layout).applyTransform();
                }

                return true;
        }
    }
}
