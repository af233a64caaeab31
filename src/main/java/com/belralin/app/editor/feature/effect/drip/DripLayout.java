/*
 * An activity for a drip effect editor that works on bitmaps held in static fields. onCreate binds
 * the image views, panels and three horizontal lists (colors, styles and patterns), fills the
 * style list with 20 numbered names and the pattern list with 60, and wires the click listeners.
 * startProcessing, given a source bitmap, builds a working bitmap and a drip bitmap of the same
 * size, then shows a progress bar and starts a timer and a segmentation task that report back to
 * this activity. Picking a color tints the drip bitmap and colors the surrounding views. A picked
 * image returned for request 1024 becomes the overlay, and the selected style is applied again.
 */
package com.belralin.app.editor.feature.effect.drip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.utils.MyLinearLayoutManager;

import java.util.ArrayList;

import app.ui.BaseBindingActivity;
import app.collage.listeners.ViewBinderFactory;
import callback.TaskCallback;
import strings.StringDecoder;
import app.image2.CrashHandler;
import drip.ui.BackClickListener;
import drip.ui.ColorItem;
import drip.ui.ColorViewHolder;
import drip.DripAdapter;
import drip.ui.DripRunnable;
import drip.ui.EraseClickListener;
import drip.ui.HideEditorClickListener;
import drip.ui.PickerAdapter;
import drip.ui.ShowEditorClickListener;
import drip.ui.TaskClickListener;
import art.ProgressTimer;
import app.util.CommonHelpers;
import ml.segmentation.SegmentationTask;
import setup.EditorSetup;
import touch.TouchListener;

public class DripLayout extends BaseBindingActivity implements ColorItem {
   /**
    * Static, so it is shared by every instance; onActivityResult reads it only on a successful
    * result for request 1024, and only when it is not null.
    */
   public static Bitmap pickedBitmap;
   /**
    * Static input for startProcessing, which does nothing while this is null.
    */
   public static Bitmap sourceBitmap;
   public Bitmap scaledBitmap;
   public Bitmap overlayBitmap;
   public DripImageView dripView;
   public DripImageView overlayView;
   public DripImageView pickedView;
   public DripFrameLayout frameLayout;
   public DripImageView backgroundView;
   public RecyclerView styleRecycler;
   public RecyclerView colorRecycler;
   public RecyclerView patternRecycler;
   public DripAdapter styleAdapter;
   public DripAdapter patternAdapter;
   /**
    * Stays null until startProcessing builds it; onColorSelected ignores colors while it is null
    * or recycled.
    */
   public Bitmap dripBitmap = null;
   public boolean firstLoad = true;
   public int selectedMode = 0;
   public int progressTicks;
   public LinearLayout editorPanel;
   public LinearLayout optionsPanel;
   /**
    * Raw list of style names built in onCreate and then copied into styleAdapter.items.
    */
   public final ArrayList styleItems;
   public final ArrayList patternItems;

   public DripLayout() {
      // EditorSetup.prepare runs after the base constructor and before the two name lists are
      // created.
      super(new ViewBinderFactory(11));
      EditorSetup.prepare();
      styleItems = new ArrayList<>();
      patternItems = new ArrayList<>();
   }

   /**
    * Static, so it works on the activity passed in rather than on this. Nothing is built while
    * sourceBitmap is null.
    */
   public static void startProcessing(DripLayout layout) {
      Bitmap source = sourceBitmap;
      if (source != null) {
         layout.scaledBitmap = com.belralin.app.editor.feature.effect.neon.NeonLayout.scaleToFit(source, 1024);
         // The drip art is stretched with filtering to the exact size of scaledBitmap, for example
         // 1024x768 if that is the working size, so the two layers line up pixel for pixel.
         layout.dripBitmap = Bitmap.createScaledBitmap(art.EffectBitmaps.loadArt(layout,
                 StringDecoder.decode(new byte[]{}, new byte[]{})),
                 layout.scaledBitmap.getWidth(), layout.scaledBitmap.getHeight(), true);
         com.bumptech.glide.Glide.with(layout).load(2131231407).into(layout.overlayView);
         ProgressBar bar = (ProgressBar) layout.findViewById(2131362792);
         // 0 is View.VISIBLE; the bar stays visible while the timer and the task use it.
         bar.setVisibility(0);
         new ProgressTimer(layout, bar, 1).start();
         // TaskCallback with code 17 gets the segmentation result; execute takes no parameters.
         new SegmentationTask(new TaskCallback(layout, 17), layout, bar).execute(new Void[0]);
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is RESULT_OK; all three conditions must hold or the picked bitmap is ignored.
      if (resultCode == -1 && requestCode == 1024 && pickedBitmap != null) {
         this.overlayBitmap = pickedBitmap;
         this.pickedView.setImageBitmap(this.overlayBitmap);
         String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
         String suffix = StringDecoder.decode(new byte[]{}, new byte[]{});
         // The art for the selected style name is loaded with a prefix and suffix added, and the
         // return value is not kept.
         art.EffectBitmaps.loadArt(this, prefix + (String)this.styleAdapter.items.get(this.styleAdapter.selected) + suffix);
         // When the adapter's first item equals the decoded name, the method returns before the
         // style is applied again.
         if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.styleAdapter.items.get(0))) {
            return;
         }
         // the picked style goes on the screen again
         this.styleAdapter.apply(this.styleAdapter.selected);
      }

   }

   @Override
   public final void onColorSelected(ColorViewHolder item) {
      // The check also guards against a recycled bitmap, because tint would fail on one.
      if (this.dripBitmap != null && !this.dripBitmap.isRecycled()) {
         Bitmap colored = art.EffectBitmaps.tint(this.dripBitmap, item.color);
         this.dripView.setImageBitmap(colored);
         this.frameLayout.setBackgroundColor(item.color);
         this.dripView.setBackgroundColor(item.color);
         // The same color goes to the tinted drip image, both backgrounds and the overlay filter,
         // so all layers match.
         this.overlayView.setColorFilter(item.color);
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // This replaces the default uncaught exception handler for the whole process, not only for
      // this screen.
      Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
      this.dripView = (DripImageView)this.findViewById(2131362103);
      this.overlayView = (DripImageView)this.findViewById(2131362106);
      this.pickedView = (DripImageView)this.findViewById(2131362105);
      this.backgroundView = (DripImageView)this.findViewById(2131362102);
      this.frameLayout = (DripFrameLayout)this.findViewById(2131362162);
      (this.editorPanel = (LinearLayout)this.findViewById(2131362584)).setVisibility(0);
      this.optionsPanel = (LinearLayout)this.findViewById(com.belralin.app.R.id.drip_options_panel);
      // Each view gets its own TouchListener instance.
      this.overlayView.setOnTouchListenerCustom(new TouchListener());
      this.pickedView.setOnTouchListenerCustom(new TouchListener());
      (new Handler()).postDelayed(new DripRunnable(this, 0), 1000L);
      this.findViewById(2131362249).setOnClickListener(new BackClickListener(this));
      this.findViewById(2131362281).setOnClickListener(new TaskClickListener(this));

      for (int index = 1; index <= 20; index++) {
         // Names are the decoded prefix followed by 1 through 20; the pattern loop below does the
         // same for 1 through 60.
         this.styleItems.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
      }

      for (int index = 1; index <= 60; index++) {
         this.patternItems.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + index);
      }

      // Orientation 0 with no reversal gives a horizontal color list; its adapter reports choices
      // back through onColorSelected.
      CommonHelpers.setLinearLayoutManager(0, false, this.colorRecycler = (RecyclerView)this.findViewById(2131362810));
      this.colorRecycler.setAdapter(new PickerAdapter((ColorItem) this));
      this.colorRecycler.setVisibility(0);
      this.styleRecycler = (RecyclerView)this.findViewById(2131362824);
      this.styleRecycler.setLayoutManager(new MyLinearLayoutManager(0, false));
      this.patternRecycler = (RecyclerView)this.findViewById(2131362807);
      this.patternRecycler.setLayoutManager(new MyLinearLayoutManager(0, false));
      // Mode 0 builds the style adapter and mode 1 the pattern adapter; the callback is set before
      // the adapter is attached, so early selections reach this activity.
      this.styleAdapter = new DripAdapter(this, 0);
      this.styleAdapter.callback = this;
      this.styleRecycler.setAdapter(this.styleAdapter);
      DripAdapter adapter = this.styleAdapter;
      // Clearing first keeps the items from being added twice, and notifyDataSetChanged makes the
      // recycler redraw the full list.
      adapter.items.clear();
      adapter.items.addAll(this.styleItems);
      adapter.notifyDataSetChanged();
      this.patternAdapter = new DripAdapter(this, 1);
      this.patternAdapter.callback = this;
      this.patternRecycler.setAdapter(this.patternAdapter);
      adapter = this.patternAdapter;
      adapter.items.clear();
      adapter.items.addAll(this.patternItems);
      adapter.notifyDataSetChanged();
      // Posting to pickedView delays DripRunnable mode 1 until the queued message runs, after
      // onCreate has returned.
      this.pickedView.post(new DripRunnable(this, 1));
      this.findViewById(2131362858).setOnClickListener(new ShowEditorClickListener(this));
      this.findViewById(2131362847).setOnClickListener(new EraseClickListener(this));
      this.findViewById(2131362842).setOnClickListener(new HideEditorClickListener(this));
   }
}
