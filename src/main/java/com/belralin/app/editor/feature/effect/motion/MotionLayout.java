/*
 * An activity that draws a motion trail of a picked overlay image onto a copy of the source
 * bitmap. onCreate shows the source in a zoomable view and sets up three seekbars for angle, copy
 * count and alpha, along with the apply, reset and close buttons. Once onActivityResult stores the
 * overlay from request 1024 and sets isImagePicked, each touch on the activity records a center
 * point and calls motionRedraw. motionRedraw draws motionCount faded copies stepped out along the
 * current angle, then the full overlay at the center, and shows the result in previewView.
 */
package com.belralin.app.editor.feature.effect.motion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belralin.app.R;

import app.ui.BaseBindingActivity;
import app.collage.listeners.ViewBinderFactory;
import strings.StringDecoder;
import app.image2.CrashHandler;
import art.EffectBitmaps;
import app.text.editor.LayoutListener;
import zoom.ApplyClickListener;
import zoom.CloseClickListener;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase.DisplayType;
import zoom.ResetClickListener;
import zoom.SeekListener;

public class MotionLayout extends BaseBindingActivity {
   public static Bitmap pickedBitmap;
   public static Bitmap sourceBitmap;
   public ImageView applyButton;
   public SeekBar countSeekBar;
   public TextView countText;
   public SeekBar alphaSeekBar;
   public TextView alphaText;
   public SeekBar angleSeekBar;
   public TextView angleText;
   public MotionImageView sourceView;
   public ImageView previewView;
   /**
    * While this is false, motionRedraw does nothing; it becomes true only after a successful pick.
    */
   public boolean isImagePicked;
   // how many times the preview was set up from the laid-out photo (LayoutListener does it once)
   public int loadCount;

   /**
    * motionRedraw copies this into rotationRadians on every call, so the 30-degree value set in
    * the constructor lasts only until the first redraw.
    */
   public double currentRotation = 0.0;

   // rotation in radians (mutable)
   public double rotationRadians;

   // position of the overlay on the source bitmap
   public int centerX;
   public int centerY;
   public Matrix imageMatrix;
   public Matrix baseMatrix;

   // bitmap layers
   public Bitmap overlayBitmap;
   public Bitmap scaledBitmap;
   public Bitmap resultBitmap;

   // parameters
   public final double rotationStepDegrees = 30.0;
   /**
    * Starts at 2, which matches the count seekbar's initial progress.
    */
   public int motionCount;
   /**
    * Alpha from 0 to 255 used for the trailing copies; 200 shows as 78 percent on the seekbar.
    */
   public int motionAlpha;
   public int motionGapPx;
   public int motionMode;

   static {
      ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(EffectBitmaps.dp(30), EffectBitmaps.dp(30));
      final int margin = EffectBitmaps.dp(5);
      params.setMargins(margin, margin, margin, margin);
   }

   public MotionLayout() {
      super(new ViewBinderFactory(12));
      // 30 degrees is about 0.5236 radians.
      rotationRadians = Math.toRadians(rotationStepDegrees);
      scaledBitmap = null;
      resultBitmap = null;
      imageMatrix = null;
      baseMatrix = null;
      motionCount = 2;
      motionAlpha = 200;
      motionGapPx = 0;
      isImagePicked = false;
      motionMode = 0;
      overlayBitmap = null;
      countSeekBar = null;
      alphaSeekBar = null;
      angleSeekBar = null;
   }

   @Override
   public final void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(MotionLayout.this));

      final ProgressBar progressBar = findViewById(R.id.progress_loading);
      sourceView = findViewById(R.id.imageView);
      previewView = findViewById(R.id.previewView);
      final ImageView resetButton = findViewById(R.id.resetView);
      applyButton = findViewById(R.id.applyButton);

      sourceView.setImageBitmap(sourceBitmap);
      sourceView.setDisplayType(DisplayType.FIT_TO_SCREEN);
      // LayoutListener mode 1 receives the progress bar and sets up the preview from the laid-out
      // view.
      sourceView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(MotionLayout.this, progressBar, 1));

      initializeMotion();

      applyButton.setOnClickListener(new ApplyClickListener(this));
      resetButton.setOnClickListener(new ResetClickListener(this));
      findViewById(R.id.closeView).setOnClickListener(new CloseClickListener(this));
   }

   private void initializeMotion() {
      // Each null check makes the seekbar lookup and setup happen only once; the constructor sets
      // all three to null.
      if (angleSeekBar == null) {
         angleSeekBar = findViewById(R.id.angleSeek);
         angleText = findViewById(R.id.angleTxt);
         angleSeekBar.setMax(360);
         angleSeekBar.setProgress(0);
         angleText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
         angleSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 0));
      }
      if (countSeekBar == null) {
         countSeekBar = findViewById(R.id.countSeek);
         countText = findViewById(R.id.countTxt);
         countSeekBar.setMax(50);
         countSeekBar.setProgress(2);
         countText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
         countSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 1));
      }
      if (alphaSeekBar == null) {
         alphaSeekBar = findViewById(R.id.alphaSeek);
         alphaText = findViewById(R.id.alphaTxt);
         alphaSeekBar.setMax(100);
         // Converts 0 to 255 into a percentage using integer division, so 200 * 100 / 255 gives
         // 78.
         int progress = motionAlpha * 100 / 255;
         alphaText.setText(progress + "");
         alphaSeekBar.setProgress(progress);
         alphaSeekBar.setOnSeekBarChangeListener(new SeekListener(this, 2));
      }
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (resultCode == RESULT_OK && requestCode == 1024 && pickedBitmap != null) {
         overlayBitmap = pickedBitmap;
         // This shows the previous result, which is null on the first pick, until motionRedraw
         // replaces it.
         previewView.setImageBitmap(resultBitmap);
         isImagePicked = true;
         // Draws at the stored center, which is 0,0 until the first touch.
         motionRedraw(0.0f, 0.0f);
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Activity.onTouchEvent gets only events that no view consumed; the coordinates are cut to
      // ints and used directly as bitmap positions.
      float x = event.getX();
      float y = event.getY();
      centerX = (int) x;
      centerY = (int) y;
      motionRedraw(x, y);
      return true;
   }

   public final void motionRedraw(float f, float f2) {
      rotationRadians = currentRotation;
      if (isImagePicked) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         // A new mutable copy on every redraw leaves sourceBitmap unchanged and clears any earlier
         // trail.
         Bitmap baseCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
         Canvas mainCanvas = new Canvas(baseCopy);
         Bitmap overlay = overlayBitmap;
         int alpha = motionAlpha;
         // The temp bitmap has the overlay's size, and drawing the overlay with the paint's alpha
         // into it produces one faded copy reused for every step.
         Bitmap temp = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas tempCanvas = new Canvas(temp);
         Paint paint = new Paint();
         paint.setAlpha(alpha);
         tempCanvas.drawBitmap(overlay, 0.0f, 0.0f, paint);

         double cos = Math.cos(rotationRadians);
         double sin = Math.sin(rotationRadians);
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});

         // The guard avoids dividing by zero when the count is 0; in that case only the full
         // overlay is drawn.
         if (motionCount > 0) {
            // For example, a count of 2 gives dp(90) per step and a count of 50 gives dp(3), since
            // 180 / 50 truncates to 3.
            int gap = EffectBitmaps.dp(180 / motionCount);
            int step = motionCount;
            // Steps run from motionCount down to 1, so the farthest copy is drawn first and nearer
            // copies cover it. With angle 0, cos is 1 and sin is 0, which puts copies at centerX +
            // 2 * gap and centerX + gap on the same row. Y is subtracted because bitmap y grows
            // downward, so positive angles move the trail upward.
            while (step > 0) {
               double xCalc = (double)centerX + ((double)(gap * step)) * cos;
               double yCalc = (double)centerY - ((double)(gap * step)) * sin;
               mainCanvas.drawBitmap(temp, (int)xCalc, (int)yCalc, null);
               step--;
            }
         }
         // The full-opacity overlay is drawn last, with its top-left corner at the center, so it
         // sits above every faded copy.
         mainCanvas.drawBitmap(overlayBitmap, centerX, centerY, null);
         resultBitmap = baseCopy;
         previewView.setImageBitmap(resultBitmap);
      }
   }
}
