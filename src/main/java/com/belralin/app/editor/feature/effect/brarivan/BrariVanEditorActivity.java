package com.belralin.app.editor.feature.effect.brarivan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import java.util.ArrayList;

import app.brarivan.ui.BackClickListener;
import app.brarivan.ui.DelayedTask;
import app.brarivan.ui.ExportClickListener;
import app.editor.callback.MenuAdapter;
import app.ui.BaseBindingActivity;
import databinding.BrariVanBinding;
import strings.StringDecoder;

/**
 * The BrariVan effect screen: opened from the photo editor's effects list with the editor's bitmap in
 * {@link #sourceBitmap} (request 900). The user picks an effect overlay from the list (its thumbnails and
 * images are files in the app's files dir, loaded by MenuAdapter view type 4 and ThumbnailViewHolder); save
 * (ExportClickListener, ProcessTask 9) draws {@link #brariVanView} into the result bitmap and returns RESULT_OK.
 */
public class BrariVanEditorActivity extends BaseBindingActivity<BrariVanBinding> {
    /** How many effects the list shows (named by a hidden prefix and their number, like the art styles). */
    public static final int EFFECT_COUNT = 16;
    /** The largest side the source photo is scaled down to. */
    public static final int MAX_SIZE = 1024;

    public static Bitmap sourceBitmap;

    public Handler handler;
    public MenuAdapter effectMenu;
    public FrameLayout brariVanView;
    public ImageView sourceImage;
    public ImageView overlayImage;
    public Bitmap scaledBitmap;
    public final ArrayList effectNames = new ArrayList<>();

    public BrariVanEditorActivity() {
        super(BrariVanBinding::inflate);
    }

    // Shows the editor's photo, scaled to fit MAX_SIZE, under the effect overlay.
    public static void updateState(BrariVanEditorActivity activity) {
        Bitmap source = sourceBitmap;
        // Drawing a recycled bitmap throws, so a missing or recycled source leaves the screen as
        // it is.
        if (source == null || source.isRecycled()) {
            return;
        }
        // Only ever scales down: 4000 x 3000 gets 1024 / 4000 = 0.256 and becomes 1024 x 768;
        // smaller photos keep scale 1 and the same bitmap.
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(source.getWidth(), source.getHeight()));
        activity.scaledBitmap = scale < 1f
                ? Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                        Math.max(1, Math.round(source.getHeight() * scale)), true)
                : source;
        NeonLayout.fitFrame(activity.brariVanView, activity.scaledBitmap);
        activity.sourceImage.setImageBitmap(activity.scaledBitmap);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BrariVanBinding binding = getBinding();
        brariVanView = binding.brariVanView;
        sourceImage = binding.sourceImage;
        overlayImage = binding.overlayImage;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DelayedTask(this, 0), 1000L);
        binding.backButton.setOnClickListener(new BackClickListener(this));
        binding.exportButton.setOnClickListener(new ExportClickListener(this));

        for (int i = 1; i <= EFFECT_COUNT; i++) {
            // Names are the prefix followed by 1..EFFECT_COUNT.
            effectNames.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
        }
        binding.effectRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectMenu = new MenuAdapter(this);
        effectMenu.source = this;
        binding.effectRecycler.setAdapter(effectMenu);
        // Cleared first so the list holds exactly these names.
        effectMenu.items.clear();
        effectMenu.items.addAll(effectNames);
        effectMenu.notifyDataSetChanged();
        // Posted to the frame view, so it runs after this onCreate returns.
        brariVanView.post(new DelayedTask(this, 1));
    }
}
