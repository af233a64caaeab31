/*
 * Routes touch events to one of three targets chosen by mode: a blur brush view (0), a splash
 * brush view (1), or an anchored popup (any other value). For the two brush views it maps each
 * touch into image coordinates through the view's cached matrix values. While the finger moves it
 * previews the stroke on screen, or pans the image with one finger when not drawing, and on
 * release it paints the collected path onto the view's canvas. The listener keeps no state of its
 * own; all stroke, cursor and matrix state lives in public fields of the target view, which it
 * reads and writes directly.
 */
package app.editor.touch2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.app.R;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;
import com.belralin.app.editor.feature.blur.BlurImageView;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import com.belralin.app.editor.feature.effect.splash.SplashImageView;

import app.ui.dialog.AnchorPopup;

import java.util.ArrayList;

public final class BrushTouchListener implements View.OnTouchListener {


    /**
     * Selects the branch in onTouch and must match the runtime type of target, otherwise the cast
     * in onTouch throws ClassCastException on the first event.
     */
    public final int mode;
    public final Object target;

    public BrushTouchListener(Object target, int mode)
    {

        this.mode = mode;
        this.target = target;

    }


    @Override
    public final boolean onTouch(View v, MotionEvent ev) {

        switch (mode)
        {

            // Blur brush; the splash case below has the same shape but differs in vertical offset,
            // blur radius, preview refresh and stroke history.
            case 0 :
            {


                BlurImageView view = ((BlurImageView) target);

                // The gesture detector sees every event before any field below is updated for it.
                view.gestureDetector.onTouchEvent(ev);
                view.pointerCount = ev.getPointerCount();
                // The touch point is lifted above the finger by three pixels per seek bar step, so
                // a progress of 10 draws 30 px higher and the finger does not cover the brush.
                view.touchPoint = new PointF(ev.getX(),ev.getY()-(BlurEditorActivity.offsetSeekBar.getProgress()*3.0F));
                // Inverts the view matrix from cached translation (indices 2 and 5) and scale
                // (indices 0 and 4), e.g. touch x 300, translate 100, scale 2 gives image x 100;
                // within this listener the cache is refreshed only on ACTION_UP in touch mode 1.
                view.imageX = (view.touchPoint.x - view.matrixValues[2]) / view.matrixValues[0];
                view.imageY = (view.touchPoint.y - view.matrixValues[5]) / view.matrixValues[4];
                int event = ev.getAction();

                switch (event)
                {

                    case MotionEvent.ACTION_DOWN: {


                        // While the finger is down, width and blur radius are multiplied by
                        // scaleFactor and the shader follows viewMatrix, so the preview matches
                        // the image as shown on screen.
                        view.brushPaint.setStrokeWidth(view.brushSize * BlurImageView.scaleFactor);
                        view.brushPaint.setMaskFilter(new BlurMaskFilter(30 * BlurImageView.scaleFactor, BlurMaskFilter.Blur.NORMAL));
                        view.brushPaint.getShader().setLocalMatrix(view.viewMatrix);

                        view.lastPoint.set(view.touchPoint);
                        view.startPoint.set(view.lastPoint);

                        // Touch modes 1 and 3 never start a stroke; their moves fall through to
                        // the panning branch.
                        if (view.touchMode != 1 && view.touchMode != 3) {
                            view.drawing = true;
                        }

                        // The cursor is rebuilt as a circle around the touch point whose diameter
                        // equals the scaled brush width.
                        view.cursorPath.reset();
                        view.cursorPath.moveTo(view.touchPoint.x, view.touchPoint.y);
                        view.cursorPath.addCircle(view.touchPoint.x, view.touchPoint.y, view.brushSize * BlurImageView.scaleFactor / 2, Path.Direction.CW);

                        // strokePath collects image coordinates for the final paint, while
                        // screenPath follows the same gesture in screen coordinates.
                        view.strokePath.moveTo(view.imageX, view.imageY);

                        view.screenPath.moveTo(view.touchPoint.x,view.touchPoint.y);

                        view.refreshPreview();

                        break;

                    }

                    case MotionEvent.ACTION_MOVE: {

                        // Extends the stroke only if drawing began on ACTION_DOWN and the touch
                        // mode still allows it.
                        if (view.touchMode != 1 && view.touchMode != 3 && view.drawing) {
                            view.cursorPath.reset();
                            view.cursorPath.moveTo(view.touchPoint.x, view.touchPoint.y);
                            view.cursorPath.addCircle(view.touchPoint.x, view.touchPoint.y, view.brushSize * BlurImageView.scaleFactor / 2, Path.Direction.CW);
                            view.strokePath.lineTo(view.imageX, view.imageY);

                            view.screenPath.lineTo(view.touchPoint.x,view.touchPoint.y);

                            view.refreshPreview();
                        } else {
                            // Panning needs exactly one pointer both now and on the previous
                            // event, so the event where the pointer count changes produces no
                            // translation.
                            if (view.lastPointerCount == 1 && view.pointerCount == 1) {
                                view.viewMatrix.postTranslate(view.touchPoint.x - view.lastPoint.x, view.touchPoint.y - view.lastPoint.y);
                            }
                            // lastPoint advances even when nothing is translated, so the next
                            // one-finger move measures from the current position.
                            view.lastPoint.set(view.touchPoint);
                        }


                        break;

                    }
                    case MotionEvent.ACTION_UP: {

                        // In touch mode 1 the cached matrix values are refreshed from viewMatrix,
                        // and later touches are mapped into image space with them.
                        if (view.touchMode == 1) {
                            view.viewMatrix.getValues(view.matrixValues);
                        }

                        // Each axis distance from the start point is truncated to whole pixels
                        // (2.9 becomes 2); dx holds the vertical and dy the horizontal distance,
                        // and under 3 px on both counts as a tap.
                        int dx = (int) Math.abs(view.touchPoint.y - view.startPoint.y);
                        int dy = (int) Math.abs(view.touchPoint.x - view.startPoint.x);

                        if (dy < 3 && dx < 3) {
                            view.performClick();
                        }

                        // The committed stroke uses the unscaled width, blur radius 30 and an
                        // identity shader matrix because strokePath holds image coordinates, not
                        // screen ones.
                        if (view.drawing) {

                            view.brushPaint.setStrokeWidth(view.brushSize);
                            view.brushPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
                            view.brushPaint.getShader().setLocalMatrix(new Matrix());
                            view.canvas.drawPath(view.strokePath, view.brushPaint);
                        }
                        view.cursorPath.reset();
                        view.strokePath.reset();

                        view.screenPath.reset();
                        view.drawing = false;
                        break;

                    }
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP: {

                        // Lifting a secondary pointer ends touch mode 2 by returning to mode 0.
                        if (view.touchMode == 2) {
                            view.touchMode = 0;
                        }

                        break;

                    }

                }


                // Saved after every event so the next ACTION_MOVE can tell whether the pointer
                // count just changed.
                view.lastPointerCount = view.pointerCount;

                view.setImageMatrix(view.viewMatrix);
                view.invalidate();

                return true;

            }



            // Splash brush: no vertical offset, blur radius 15, every stroke point recorded, and a
            // magnifier drawn instead of calling refreshPreview.
            case 1 :

            {
                SplashImageView view = ((SplashImageView) target);

                view.gestureDetector.onTouchEvent(ev);
                view.pointerCount = ev.getPointerCount();
                view.touchPoint = new PointF(ev.getX(), ev.getY());

                view.imageX = (view.touchPoint.x - view.matrixValues[2]) / view.matrixValues[0];
                view.imageY = (view.touchPoint.y - view.matrixValues[5]) / view.matrixValues[4];

                int actualEvent = ev.getAction();

                switch (actualEvent) {
                    case MotionEvent.ACTION_DOWN: {

                        view.brushPaint.setStrokeWidth(view.brushSize * SplashImageView.scaleFactor);
                        view.brushPaint.setMaskFilter(new BlurMaskFilter(SplashImageView.scaleFactor * 15, BlurMaskFilter.Blur.NORMAL));
                        view.brushPaint.getShader().setLocalMatrix(view.viewMatrix);

                        view.lastPoint.set(view.touchPoint);
                        view.startPoint.set(view.lastPoint);

                        if (view.touchMode != 1 && view.touchMode != 3) {
                            view.drawing = true;
                        }

                        // display drawing circle
                        view.cursorPath.reset();
                        view.cursorPath.moveTo(view.touchPoint.x, view.touchPoint.y);
                        view.cursorPath.addCircle(view.touchPoint.x, view.touchPoint.y, view.brushSize * SplashImageView.scaleFactor / 2, Path.Direction.CW);

                        // A new list per gesture; each drawing ACTION_MOVE appends its image-space
                        // point, in step with strokePath.
                        view.strokePoints = new ArrayList<>();

                        view.strokePoints.add(new PointF(view.imageX, view.imageY));
                        view.strokePath.moveTo(view.imageX, view.imageY);

                        view.screenPath.moveTo(view.touchPoint.x,view.touchPoint.y);

                        break;

                    }
                    case MotionEvent.ACTION_MOVE: {

                        if (view.touchMode != 1 && view.touchMode != 3 && view.drawing) {
                            //display drawing circle
                            view.cursorPath.reset();
                            view.cursorPath.moveTo(view.touchPoint.x, view.touchPoint.y);
                            view.cursorPath.addCircle(view.touchPoint.x, view.touchPoint.y, view.brushSize * SplashImageView.scaleFactor / 2, Path.Direction.CW);


                            //perform actual drawing
                            view.strokePoints.add(new PointF(view.imageX, view.imageY));
                            view.strokePath.lineTo(view.imageX, view.imageY);

                            view.screenPath.lineTo(view.touchPoint.x,view.touchPoint.y);

                            // The drawing cache is copied to a bitmap, and a 200 x 200 px square
                            // centred on the finger is scaled into magnifierRect; a touch at (150,
                            // 400) copies source (50, 300)-(250, 500).
                            view.buildDrawingCache();

                            try {

                                Bitmap lyr = Bitmap.createBitmap(view.getDrawingCache());

                                view.magnifierCanvas.drawRect(view.magnifierRect, view.magnifierBackgroundPaint);
                                if (!lyr.isRecycled()) {
                                    view.magnifierCanvas.drawBitmap(lyr, new Rect((int) view.touchPoint.x - 100, (int) view.touchPoint.y - 100, (int) view.touchPoint.x + 100, (int)
                                            view.touchPoint.y + 100), view.magnifierRect, view.magnifierPaint);

                                }

                                view.destroyDrawingCache();

                            } catch (NullPointerException ex) {
                                // no drawing cache available; skip the magnifier
                            }

                            // magnifierSwapped becomes true only when it was false, x is 0 or less
                            // and y is at least magnifierLimit; in every other case it becomes
                            // false, so holding such a point flips it on each move.
                            if ((!(view.touchPoint.x > 0) && !(view.touchPoint.y > 0) && view.magnifierSwapped) || !(view.touchPoint.x <= 0) || !(view.touchPoint.y >= view.magnifierLimit) || view.magnifierSwapped) {
                                view.magnifierSwapped = false;
                            } else {
                                view.magnifierSwapped = true;

                            }

                        } else {
                            if (view.lastPointerCount == 1 && view.pointerCount == 1) {
                                view.viewMatrix.postTranslate(view.touchPoint.x - view.lastPoint.x, view.touchPoint.y - view.lastPoint.y);
                            }
                            view.lastPoint.set(view.touchPoint);
                        }
                        break;

                    }
                    case MotionEvent.ACTION_UP: {

                        if (view.touchMode == 1) {
                            view.viewMatrix.getValues(view.matrixValues);
                        }

                        int dx = (int) Math.abs(view.touchPoint.y - view.startPoint.y);
                        int dy = (int) Math.abs(view.touchPoint.x - view.startPoint.x);

                        if (dy < 3 && dx < 3) {
                            view.performClick();
                        }

                        if (view.drawing) {

                            view.brushPaint.setStrokeWidth(view.brushSize);
                            view.brushPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
                            view.brushPaint.getShader().setLocalMatrix(new Matrix());
                            view.canvas.drawPath(view.strokePath, view.brushPaint);

                        }

                        // Runs whether or not a stroke was drawn, so a pan also stores an entry
                        // holding its ACTION_DOWN point; the copy keeps the history entry separate
                        // from the view's list.
                        ArrayList<PointF> handler = new ArrayList<>(view.strokePoints);
                        SplashEditorActivity.strokeHistory.add(handler);

                        view.cursorPath.reset();
                        view.strokePath.reset();

                        view.screenPath.reset();

                        view.drawing = false;
                        break;

                    }
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP: {

                        if (view.touchMode == 2) {
                            view.touchMode = 0;
                        }

                        break;

                    }

                }

                view.lastPointerCount = view.pointerCount;

                view.setImageMatrix(view.viewMatrix);
                view.invalidate();

                return true;

            }
            default: {

                AnchorPopup view = ((AnchorPopup) target);
                // getTop is measured from the list's parent, while getY is relative to the view
                // this listener is attached to.
                int buttonTopY = view.anchor.findViewById(R.id.RecyclerView02).getTop();

                // Dismiss the popup when a touch is released above the list
                if (ev.getAction() == MotionEvent.ACTION_UP && (int)ev.getY() < buttonTopY) {
                        view.dismiss();
                }

                // The event is always consumed
                return true;
            }

        }
    }
}
