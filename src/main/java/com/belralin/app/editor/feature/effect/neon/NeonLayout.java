/*
 * Shows the neon effect: the editor's picture is scaled down, a segmentation task cuts the subject
 * out of it, and the subject is drawn over coloured glows between a style's back and front layers.
 * onCreate binds the views, fills the three tabs' style names and selects the first tab, then
 * posts the next step to the content view. finishLoading shows the whole picture at once and
 * starts the segmentation. showCutout redraws the subject and both glows whenever the subject
 * changes, whether from the segmentation or from the eraser. backImage and glowOverlay are static
 * and are dropped only when the screen closes for good.
 */
package com.belralin.app.editor.feature.effect.neon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import java.util.ArrayList;

import app.bitmap.SeekBarListener;
import app.editor.callback.MenuAdapter;
import app.neon.listeners.BackClickListener;
import app.neon.listeners.EraseClickListener;
import app.neon.listeners.ExportClickListener;
import app.neon.listeners.FirstTabClickListener;
import app.neon.listeners.NeonTaskRunnable;
import app.neon.listeners.SecondTabClickListener;
import app.neon.listeners.ThirdTabClickListener;
import app.widget.ActionDispatcher;
import art.ProgressTimer;
import base.HostActivity;
import ml.segmentation.SegmentationTask;
import strings.StringDecoder;

/**
 * The neon effect screen. The photo editor puts its picture in {@link #sourceBitmap} and opens this
 * screen for a result; the subject is shown over a glow, between the back and front layers of the chosen
 * neon style, and saving draws {@link #neonView} and hands the picture back to the editor (RESULT_OK).
 * The style tabs, the style list, the glow seek bar, save and erase are wired to their listeners
 * (app.neon.listeners, MenuAdapter kind 2, SeekBarListener kind 4, ProcessTask kind 7).
 */
public class NeonLayout extends HostActivity {
    /** How many styles each tab lists (named by a hidden prefix and their number, like the art styles). */
    public static final int STYLE_COUNT = 16;

    /** The editor's picture, set before this screen opens. */
    public static Bitmap sourceBitmap;
    /** The cut-out returned by the sticker eraser (StickerEraseActivity, request 1024). */
    public static Bitmap pickedBitmap;
    /** The back layer of the chosen style, drawn behind the subject. */
    public static ImageView backImage;
    /** The wide glow drawn behind the subject; the glow seek bar sets its alpha. */
    public static ImageView glowOverlay;

    public Context context;
    /** The screen's content; follow-up work is posted to it once it is laid out. */
    public View contentView;
    /** The composed picture that saving draws. */
    public FrameLayout neonView;
    /** The tight glow along the subject's edge; the glow seek bar sets its alpha. */
    public ImageView glowView;
    /** The subject. */
    public ImageView subjectView;
    /** The front layer of the chosen style, drawn over the subject. */
    public ImageView frontImage;
    public ProgressBar loadingView;
    public SeekBar glowSeekBar;
    public RecyclerView styleRecycler;

    /** The source picture, scaled to at most 1024 pixels on its long side. */
    public Bitmap bitmap;
    /** The subject cut out of {@link #bitmap} by the segmentation. */
    public Bitmap resultBitmap;
    /** The subject shown now (the cut-out, or the eraser's result); the eraser starts from it. */
    public Bitmap cutoutImage;

    public int progressTicks;
    /** The style list (MenuAdapter view type 2); the tabs fill it with their items. */
    public MenuAdapter styleAdapter;
    public int selectedTab;
    /**
     * One list per tab. onCreate fills each with STYLE_COUNT names, numbered from 1.
     */
    public final ArrayList firstTabItems = new ArrayList();
    public final ArrayList secondTabItems = new ArrayList();
    public final ArrayList thirdTabItems = new ArrayList();
    public TextView firstTabLabel;
    public TextView secondTabLabel;
    public TextView thirdTabLabel;
    public View firstTabIndicator;
    public View secondTabIndicator;
    public View thirdTabIndicator;

    /** The glow's colour. */
    public int glowColor = Color.CYAN;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_neon);
        context = this;
        contentView = findViewById(R.id.neon_content);
        neonView = findViewById(R.id.neon_view);
        backImage = findViewById(R.id.neon_back_image);
        glowOverlay = findViewById(R.id.neon_glow_overlay);
        glowView = findViewById(R.id.neon_glow);
        subjectView = findViewById(R.id.neon_subject);
        frontImage = findViewById(R.id.neon_front_image);
        loadingView = findViewById(R.id.neon_loading);
        glowSeekBar = findViewById(R.id.neon_glow_seekbar);
        firstTabLabel = findViewById(R.id.neon_tab_first);
        secondTabLabel = findViewById(R.id.neon_tab_second);
        thirdTabLabel = findViewById(R.id.neon_tab_third);
        firstTabIndicator = findViewById(R.id.neon_tab_first_indicator);
        secondTabIndicator = findViewById(R.id.neon_tab_second_indicator);
        thirdTabIndicator = findViewById(R.id.neon_tab_third_indicator);
        findViewById(R.id.neon_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.neon_save).setOnClickListener(new ExportClickListener(this));
        findViewById(R.id.neon_erase).setOnClickListener(new EraseClickListener(this));
        glowSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 4));

        // Names run from 1 to STYLE_COUNT, so each tab lists 16 entries ending in 1 to 16.
        for (int i = 1; i <= STYLE_COUNT; i++) {
            firstTabItems.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            secondTabItems.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
            thirdTabItems.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
        }
        styleRecycler = findViewById(R.id.neon_style_recycler);
        styleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        styleAdapter = new MenuAdapter(this);
        styleAdapter.source = this;
        styleRecycler.setAdapter(styleAdapter);
        firstTabLabel.setOnClickListener(new FirstTabClickListener(this));
        secondTabLabel.setOnClickListener(new SecondTabClickListener(this));
        thirdTabLabel.setOnClickListener(new ThirdTabClickListener(this));
        // Clicking the first tab in code fills styleAdapter with that tab's items before the
        // screen shows.
        firstTabLabel.performClick();

        // Without a picture from the editor there is nothing to show, so the screen closes.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        // Posting runs the next step later on the main thread rather than inside onCreate.
        // fitFrame needs the frame's parent to have a size, which it lacks before layout.
        contentView.post(new NeonTaskRunnable(this, 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful eraser result replaces the subject. A cancelled eraser, or one that
        // left pickedBitmap null, keeps the current cut-out.
        if (requestCode == 1024 && resultCode == RESULT_OK && pickedBitmap != null) {
            resultBitmap = pickedBitmap;
            // showCutout prefers resultBitmap, so the eraser's picture is shown and also becomes
            // the base for the next erase.
            showCutout();
        }
    }

    /**
     * Scales the editor's picture and shows it whole while the segmentation (reporting to ActionDispatcher)
     * cuts the subject out of it; its result replaces the subject.
     */
    public static void finishLoading(NeonLayout layout) {
        // This may run after the screen has started closing or after the source was cleared; in
        // that case nothing is built.
        if (sourceBitmap == null || layout.isFinishing()) {
            return;
        }
        // For example, a 4000x3000 picture becomes 1024x768 before anything is drawn or segmented.
        layout.bitmap = scaleToFit(sourceBitmap, 1024);
        fitFrame(layout.neonView, layout.bitmap);
        // On first load resultBitmap is still null, so the whole scaled picture is shown as the
        // subject until a cut-out exists.
        layout.showCutout();
        // showCutout has just hidden the progress bar, so it is shown again here, after that call,
        // for the segmentation.
        layout.loadingView.setVisibility(View.VISIBLE);
        new ProgressTimer(layout, layout.loadingView, 2).start();
        // ActionDispatcher kind 14 receives the segmentation's result. The progress bar is handed
        // to both the timer and the task.
        new SegmentationTask(new ActionDispatcher(layout, 14), layout, layout.loadingView).execute(new Void[0]);
    }

    /** Shows the subject (the cut-out when there is one) with its glow, and hides the progress. */
    public void showCutout() {
        // Before finishLoading has set bitmap, nothing is drawn. An eraser result stored earlier
        // is shown only by a later call.
        if (isFinishing() || bitmap == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        cutoutImage = resultBitmap != null ? resultBitmap : bitmap;
        subjectView.setImageBitmap(cutoutImage);
        // Both glows are rebuilt on every call: a tight one at radius 8 hugging the edge, and a
        // wide one at radius 24 behind it.
        glowView.setImageBitmap(glow(cutoutImage, glowColor, 8.0f));
        glowOverlay.setImageBitmap(glow(cutoutImage, glowColor, 24.0f));
        // Both glows share one alpha taken from the seek bar; for example, progress 60 gives 0.6.
        // Redrawing therefore keeps the bar's current strength.
        float alpha = glowSeekBar.getProgress() * 0.01f;
        glowView.setAlpha(alpha);
        glowOverlay.setAlpha(alpha);
    }

    /** A blurred copy of the subject's outline in the given colour, the size of the subject. */
    public static Bitmap glow(Bitmap subject, int color, float radius) {
        Paint blur = new Paint();
        // OUTER blurs only outside the shape, so the glow surrounds the subject without covering
        // it.
        blur.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
        int[] offset = new int[2];
        // With a blur paint, extractAlpha can return a bitmap larger than the subject. offset
        // receives where its top-left corner sits relative to the subject, usually at negative
        // values.
        Bitmap halo = subject.extractAlpha(blur, offset);
        Bitmap out = Bitmap.createBitmap(subject.getWidth(), subject.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps the halo's alpha and replaces its colour with the given one.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // Drawing at the offset lines the halo up with the subject. Any part that falls outside
        // the subject's bounds is cut off.
        new Canvas(out).drawBitmap(halo, offset[0], offset[1], paint);
        halo.recycle();
        return out;
    }

    /** The bitmap scaled down so that neither side exceeds max (unchanged if it already fits). */
    public static Bitmap scaleToFit(Bitmap source, int max) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The scale is capped at 1, so pictures are only ever shrunk. For 4000x3000 and max 1024,
        // min(0.256, 0.341) = 0.256 gives 1024x768.
        float scale = Math.min(1.0f, Math.min(max / (float) width, max / (float) height));
        if (scale >= 1.0f) {
            // A picture that already fits is still copied as a mutable ARGB_8888 bitmap rather
            // than returned itself.
            return source.copy(Bitmap.Config.ARGB_8888, true);
        }
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    /**
     * Sizes the frame that saving draws to the picture fitted into the frame's parent, so that the saved
     * picture keeps the picture's shape and has no empty margin (and a second pass keeps its size).
     */
    public static void fitFrame(View frame, Bitmap picture) {
        View area = (View) frame.getParent();
        // Before layout the parent has no size, and the frame is left unchanged.
        if (area.getWidth() == 0 || area.getHeight() == 0) {
            return;
        }
        // The picture is fitted inside the parent, not cropped. A 1024x768 picture in a 1080x1500
        // area uses min(1.055, 1.953) and gets 1080x810.
        float scale = Math.min(area.getWidth() / (float) picture.getWidth(), area.getHeight() / (float) picture.getHeight());
        ViewGroup.LayoutParams params = frame.getLayoutParams();
        params.width = Math.max(1, Math.round(picture.getWidth() * scale));
        params.height = Math.max(1, Math.round(picture.getHeight() * scale));
        frame.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On a recreation such as rotation the statics are left alone; they are cleared only when
        // the screen closes for good.
        if (isFinishing()) {
            backImage = null;
            glowOverlay = null;
        }
    }
}
