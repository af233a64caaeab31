/*
 * An ImageViewTouch that routes every touch to the superclass's scale detector and sends it on to
 * the superclass's gesture detector only while no pinch is in progress. When a finger lifts with
 * the image zoomed below the minimum scale, it animates back to that minimum. Each new drawable
 * sets the double-tap zoom to a third of the maximum scale.
 */
package com.belralin.app.editor.feature.effect.motion;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class MotionImageView extends ImageViewTouch {
   public int zoomDirection;
   public GestureDetector gestureDetector;
   public GestureDetector.OnGestureListener gestureListener;
   public ScaleGestureDetector scaleDetector;
   public float doubleTapScale;
   public ScaleGestureDetector.OnScaleGestureListener scaleListener;
   public final boolean doubleTapEnabled;
   public final boolean zoomEnabled;
   public final boolean panEnabled;

   public MotionImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // All three flags are final and set to true here, so they never change after construction.
      this.doubleTapEnabled = true;
      this.zoomEnabled = true;
      this.panEnabled = true;
   }

   @Override
   public final void updateDrawable(Drawable drawable) {
      super.updateDrawable(drawable);
      // For example, a max scale of 3.0 gives a double-tap scale of 1.0; this is recomputed
      // whenever the drawable changes.
      this.doubleTapScale = this.getMaxScale() / 3.0F;
   }

   public GestureDetector.OnGestureListener getGestureListener() {
      return new GestureListener();
   }

   public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
      return new ScaleListener();
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      this.mScaleDetector.onTouchEvent(event);
      if (!this.mScaleDetector.isInProgress()) {
         this.mGestureDetector.onTouchEvent(event);
      }

      // zoom back to the minimum scale when the touch ends below it
      if ((event.getAction() & 255) == 1 && this.getScale() < this.getMinScale()) {
         float minScale = this.getMinScale();
         PointF center = this.getCenter();
         // Animates over 500 ms around the current center, so the image does not jump.
         this.zoomTo(minScale, center.x, center.y, 500L);
      }

      // Returning true consumes every event, so gestures are never passed to parent views.
      return true;
   }
}
