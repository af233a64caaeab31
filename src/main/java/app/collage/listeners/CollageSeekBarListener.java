/*
 * Turns seek bar movements on the collage screen into changes on the activity's CollageView. The
 * mode given at construction picks the behaviour. Mode 0 edits shape corner radius, inner margin,
 * frame width ratio and, when tracking stops, background blur. Mode 1 edits frame width and corner
 * rounding or reapplies the frame settings. Any other mode sets the border width and colour from
 * the border panel. Every path reads activity.collageView at call time, so the listener can be
 * attached before the view exists; modes 0 and 1 do nothing while it is null.
 */
package app.collage.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.collagex.CollageActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.collage.adapter.ColorAdapter;

public final class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
   /**
    * Selects the branch in onProgressChanged; only mode 0 also reacts in onStopTrackingTouch.
    */
   public final int mode;
   public final CollageActivity activity;

   public CollageSeekBarListener(final CollageActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   private final void updateFrameRound(SeekBar bar) {
   }

   private final void updateInnerBorder(SeekBar bar) {
   }

   private final void updateOuterBorder(SeekBar bar) {
   }

   private final void updateFrameWidth(SeekBar bar) {
   }

   private final void updateFrameRadius(SeekBar bar) {
   }

   @Override
   public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      switch (this.mode) {
         case 0: {
            CollageActivity activity = this.activity;
            if (activity.collageView != null) {
               // The branch is chosen from the seek bar's own id, so one mode-0 instance can serve
               // several bars.
               int id = bar.getId();
               int index = 0;
               if (id == 2131362929) {
                  CollageView view = activity.collageView;
                  int selected = view.getSelectedIndex();
                  float radius = progress;
                  List shapes = view.getShapes();
                  if (selected < 0) {
                     // No shape is selected, so the radius goes to every shape
                     for (Object item : shapes) {
                        // The position counter, not the list element, indexes both the border
                        // config and the shape list, so the two must stay in the same order.
                        int next = index + 1;
                        if (index < 0) {
                           CollectionsKt.throwIndexOverflow();
                        }
                        view.getBordersConfig().getShapeBorderConfig(index).setRadius(radius);
                        ((CollageShape) shapes.get(index)).renderCache();
                        index = next;
                     }
                  } else {
                     view.getBordersConfig().getShapeBorderConfig(selected).setRadius(radius);
                     ((CollageShape) shapes.get(selected)).renderCache();
                  }
                  // postInvalidate requests a redraw so the new radius shows without waiting for
                  // another event.
                  view.postInvalidate();
               } else if (id == 2131362938) {
                  CollageView view = activity.collageView;
                  float margin = progress;
                  // Progress above the view's maximum margin is ignored, so the stored margin and
                  // the shapes stay unchanged.
                  if (!(margin > view.getCollageMaxMargin())) {
                     // The old margin is read before it is overwritten, because each shape
                     // rescales its path from the old margin to the new one.
                     float oldMargin = view.getBordersConfig().getInnerMargin();
                     view.getBordersConfig().setInnerMargin(margin);
                     List shapes = view.getShapes();
                     int size = shapes.size();
                     for (; index < size; index++) {
                        ((CollageShape) shapes.get(index)).applyBorderMargin(oldMargin, margin);
                     }
                     view.postInvalidate();
                  }
               } else if (id == 2131362935) {
                  CollageView view = activity.collageView;
                  if (view != null) {
                     view.setFrameWidthRatio(progress);
                  }
               }
            }
            return;
         }
         case 1: {
            CollageActivity activity = this.activity;
            if (activity.collageView != null) {
               int id = bar.getId();
               if (id == 2131362935) {
                  // Reads bar.getProgress() rather than the progress argument; both give the same
                  // value during this callback.
                  activity.collageView.setFrameWidthRatio(bar.getProgress());
               } else if (id == 2131362934) {
                  activity.collageView.setRoundRadiusFrame(bar.getProgress());
               } else if (id != 2131362944 && id != 2131362945) {
                  if (id == 2131362943 || id == 2131362942) {
                     activity.applyFrameSettings();
                  }
               } else {
                  activity.applyFrameSettings();
               }
            }
            return;
         }
         default: {
            CollageActivity activity = this.activity;
            // Assumes the border panel's colour list has a ColorAdapter attached; the cast has no
            // fallback.
            ColorAdapter adapter = (ColorAdapter) ((RecyclerView) activity.getBinding().borderPanel.colorList).getAdapter();
            int selected = adapter.selectedIndex;
            // -1 when no valid color is selected
            int color;
            if (selected >= 0) {
               ArrayList colors = adapter.getColors();
               if (selected < colors.size()) {
                  color = ((Number) colors.get(adapter.selectedIndex)).intValue();
               } else {
                  color = -1;
               }
            } else {
               color = -1;
            }
            CollageView view = activity.collageView;
            int selectedIndex = view.getSelectedIndex();
            // The width comes from the panel's stroke seek bar, not from the bar passed in, while
            // the label below shows the passed bar's progress. A selected index below zero is
            // passed through unchanged for setBorderWidth to handle.
            view.setBorderWidth(((SeekBar) activity.getBinding().borderPanel.strokeSeekBar).getProgress(), selectedIndex, color);
            ((TextView) activity.getBinding().borderPanel.strokeValueText).setText("" + bar.getProgress());
            return;
         }
      }
   }

   @Override
   public void onStartTrackingTouch(SeekBar bar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar bar) {
      switch (this.mode) {
         case 0:
            if (bar.getId() == 2131362927) {
               // Blur radius is a quarter of the progress, kept within 0..25
               float blur = bar.getProgress() / 4.0F;
               if (blur > 25.0F) {
                  blur = 25.0F;
               }

               if (blur < 0.0F) {
                  blur = 0.0F;
               }

               CollageView view = this.activity.collageView;
               // The value is truncated to int, so progress 62 gives 15.5 and then 15.
               view.getBackgroundConfig().adjustBackgroundModeBlur(true, (int) blur);
               view.postInvalidate();
            }
            return;
         default:
            return;
      }
   }
}
