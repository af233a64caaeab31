/*
 * Activity screen that applies art styles to a picked photo and tints its two preview images by
 * color. onCreate binds the views, wires the buttons and fills three lists: style names, color
 * swatches and effect items, with this activity as the color callback. loadSourceBitmap scales the
 * static sourceBitmap, loads the preview drawables and starts a progress timer and a segmentation
 * task. onActivityResult takes the static resultBitmap back and loads the styled bitmap for the
 * selected style.
 */
package com.belralin.app.editor.feature.effect.art;

import app.collage.listeners.ViewBinderFactory;

import app.editor.callback.MenuAdapter;

import app.editor.bridge.ActivityHolder;

import app.ui.BaseBindingActivity;

import app.bitmap.SeekBarListener;

import app.util.CommonHelpers;

import app.filters.FilterPresets;

import analytics.EventLogger;

import strings.StringDecoder;

import ml.segmentation.SegmentationTask;

import app.image2.CrashHandler;

import touch.TouchListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.drip.DripFrameLayout;
import com.belralin.app.editor.feature.effect.drip.DripImageView;
import com.belralin.app.utils.MyLinearLayoutManager;

import drip.ui.ColorItem;
import drip.ui.ColorViewHolder;
import drip.ui.PickerAdapter;

import java.util.ArrayList;

import art.BackClickListener;
import art.ClearGlideClickListener;
import art.DelayedTask;
import art.HideOptionsClickListener;
import art.ItemState;
import art.ProcessClickListener;
import art.ProgressTimer;
import art.ShowOptionsClickListener;
import art.StickerEraseClickListener;

public class ArtLayout extends BaseBindingActivity implements ColorItem {

    public int selectedIndex = 0;
    public RecyclerView colorRecycler;
    public RecyclerView effectRecycler;
    public RecyclerView styleRecycler;

    /**
     * Targets of the two drawables loaded in loadSourceBitmap; onColorSelected tints both.
     */
    public DripImageView previewImageA;
    public DripImageView previewImageB;
    public DripImageView resultImageView;

    public DripImageView dripImageView;
    public DripFrameLayout dripLayout;
    /**
     * Filled with sixteen names in onCreate and copied into styleAdapter, whose selected entry
     * names the art loaded in onActivityResult.
     */
    public final ArrayList artNames = new ArrayList<>();
    public MenuAdapter styleAdapter;
    public SeekBar intensitySeekBar;

    public LinearLayout panelLayout;
    public LinearLayout loadingLayout;

    public Bitmap scaledBitmap;
    public Bitmap activeBitmap;
    public Bitmap processedBitmap;
    public boolean firstLaunch;
    public int progressTicks;

    /**
     * Static, so they outlive this instance: sourceBitmap must be set before loadSourceBitmap
     * runs, and resultBitmap before a result for request 1024 arrives.
     */
    public static Bitmap resultBitmap;
    public static Bitmap sourceBitmap;
    /**
     * processedBitmap starts null; onActivityResult is where it can be replaced.
     */
    public ArtLayout() {
        super(new ViewBinderFactory(10));
        processedBitmap = null;
        firstLaunch = true;
    }

    // Scales the picked source bitmap and starts processing it in the background.
    public static void loadSourceBitmap(ArtLayout layout) {
        // Nothing happens, not even the progress bar, when no source bitmap has been set.
        if (sourceBitmap != null) {
            // The source is scaled by NeonLayout.scaleToFit with 1024 as the bound and kept in
            // scaledBitmap.
            layout.scaledBitmap = com.belralin.app.editor.feature.effect.neon.NeonLayout.scaleToFit(sourceBitmap, 1024);
            Bitmap.createScaledBitmap(art.EffectBitmaps.loadArt(layout, StringDecoder.decode(new byte[]{}, new byte[]{})), layout.scaledBitmap.getWidth(), layout.scaledBitmap.getHeight(), true);
            com.bumptech.glide.Glide.with(layout).load(2131231204).into(layout.previewImageA);
            com.bumptech.glide.Glide.with(layout).load(2131231203).into(layout.previewImageB);
            ProgressBar loaderView = layout.findViewById(R.id.progress);
            // 0 is View.VISIBLE; the bar is shown before the timer and the segmentation task
            // start, and both are handed the same bar.
            loaderView.setVisibility(0);
            new ProgressTimer(layout, loaderView, 0).start();
            new SegmentationTask(new ActivityHolder(layout, 16), layout, loaderView).execute(new Void[0]);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        Bitmap bitmap;
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; only a successful result for request code 1024 with a non-null
        // resultBitmap is handled, and any other result is ignored.
        if (i2 == -1 && i == 1024 && (bitmap = resultBitmap) != null) {
            activeBitmap = bitmap;
            // The returned bitmap becomes the active image and is shown at once, before the styled
            // bitmap is loaded.
            resultImageView.setImageBitmap(bitmap);
            art.EffectBitmaps.loadArt(this, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((String) styleAdapter.items.get(styleAdapter.selected)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The asset name joins a decoded prefix, the selected style name and a decoded suffix,
            // so the chosen entry in styleAdapter decides which art is loaded.
            Bitmap styledBitmap = art.EffectBitmaps.loadArt(this, StringDecoder.decode(new byte[]{}, new byte[]{}) + ((String) styleAdapter.items.get(styleAdapter.selected)) + StringDecoder.decode(new byte[]{}, new byte[]{}));
            // processedBitmap takes the styled bitmap only when the adapter's first item differs
            // from the decoded constant; otherwise it keeps its earlier value, null at first.
            if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(styleAdapter.items.get(0))) {
                processedBitmap = styledBitmap;
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Sets the handler for uncaught exceptions on all threads of the process that have no
        // handler of their own, not only on this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        previewImageA = findViewById(R.id.imageA);
        previewImageB = findViewById(R.id.imageB);
        resultImageView = findViewById(R.id.result_imageView);
        dripImageView = findViewById(R.id.color_drip);
        dripLayout = findViewById(R.id.layout_drip);
        intensitySeekBar = (SeekBar) findViewById(R.id.intensity_seekbar);


        panelLayout = (LinearLayout) findViewById(R.id.panel_select_ai);
        // 0 and 8 are View.VISIBLE and View.GONE: the selection panel shows first and the loading
        // layout stays hidden.
        panelLayout.setVisibility(0);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(8);
        resultImageView.setOnTouchListenerCustom(new TouchListener());

        intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));

        // DelayedTask 0 runs on the main thread one second after creation.
        new Handler().postDelayed(new DelayedTask(this, 0), 1000L);

        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.process).setOnClickListener(new ProcessClickListener(this));

        findViewById(R.id.erase_button).setOnClickListener(new StickerEraseClickListener(this));
        findViewById(R.id.color_button).setOnClickListener(new ShowOptionsClickListener(this));
        findViewById(R.id.hide_options_button).setOnClickListener(new HideOptionsClickListener(this));
        findViewById(R.id.clear_button).setOnClickListener(new ClearGlideClickListener(this));

        // Builds sixteen entries, each a decoded prefix followed by a number from 1 to 16.
        for (int i = 1; i <= 16; i++) {
            artNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
        }

        effectRecycler = (RecyclerView) findViewById(R.id.effect_holder);
        CommonHelpers.setLinearLayoutManager(0, false, effectRecycler);
        effectRecycler.setAdapter(new PickerAdapter((ColorItem) this));

        effectRecycler.setVisibility(0);

        colorRecycler = (RecyclerView) findViewById(R.id.color_holder);
        CommonHelpers.setLinearLayoutManager(0, false, colorRecycler);
        app.picker.adapter.PickerAdapter pickerAdapter = new app.picker.adapter.PickerAdapter(2);
        ArrayList<String> colorStrings = FilterPresets.backgroundColors();
        pickerAdapter.items = new ArrayList();
        pickerAdapter.fragment = this;
        // The last two color strings are left out: with 20 entries, indices 0 to 17 become 18
        // swatches, each marked selected. Color.parseColor throws IllegalArgumentException on a
        // string it can't parse, which would abort onCreate.
        for (int i2 = 0; i2 < colorStrings.size() - 2; i2++) {
            int parsedColor = Color.parseColor(colorStrings.get(i2));
            ItemState itemState = new ItemState();
            itemState.color = parsedColor;
            itemState.selected = true;
            pickerAdapter.items.add(itemState);
        }
        colorRecycler.setAdapter(pickerAdapter);


        colorRecycler.setVisibility(0);
        RecyclerView style_recycler = (RecyclerView) findViewById(R.id.style_recycler);
        styleRecycler = style_recycler;
        style_recycler.setLayoutManager(new MyLinearLayoutManager(0, false));
        MenuAdapter styleAdapter2 = new MenuAdapter(this);
        styleAdapter = styleAdapter2;
        styleAdapter2.source = this;
        styleRecycler.setAdapter(styleAdapter2);
        // The adapter's own list is cleared and refilled in place with the style names, then
        // notifyDataSetChanged redraws the list.
        ArrayList styleItems = styleAdapter.items;
        styleItems.clear();
        styleItems.addAll(artNames);
        styleAdapter.notifyDataSetChanged();
        // Posting through resultImageView defers DelayedTask 1 until the view is attached and the
        // current main-thread work, including onCreate, has finished.
        resultImageView.post(new DelayedTask(this, 1));
    }

    @Override
    public final void onColorSelected(ColorViewHolder dripEvent) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dripEvent.isColor) {
            previewImageA.setColorFilter(dripEvent.color);
            previewImageB.setColorFilter(dripEvent.color);
            return;
        }
        previewImageA.setColorFilter(dripEvent.color);
        previewImageB.setColorFilter(dripEvent.color);
    }

}
