package com.belralin.app.editor.feature.effect.wing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.SeekBarListener;
import app.editor.bridge.ActivityHolder;
import app.editor.callback.MenuAdapter;
import app.editor.task.ProcessTask;
import art.ProgressTimer;
import base.HostActivity;
import ml.segmentation.SegmentationTask;
import strings.StringDecoder;

/**
 * The wing effect screen. The photo editor puts its picture in {@link #sourceBitmap} and opens this
 * screen for a result; the subject is shown over the chosen wing art, and saving draws {@link #wingView}
 * and hands the picture back to the editor (RESULT_OK). The wing list (MenuAdapter kind 5), the seek bar
 * (SeekBarListener), save (ProcessTask kind 10) and the segmentation callback (ActivityHolder) are
 * wired to it.
 */
public class WingLayout extends HostActivity {
    /** How many wings the list shows (named by a hidden prefix and their number, like the art styles). */
    public static final int WING_COUNT = 16;

    /** The editor's picture, set before this screen opens. */
    public static Bitmap sourceBitmap;
    /** The cut-out returned by the sticker eraser (StickerEraseActivity, request 1024). */
    public static Bitmap c0;

    /** The composed picture (wing art and subject) that saving draws. */
    public FrameLayout wingView;
    /** The wing art, behind the subject. */
    public ImageView wingImage;
    /** The subject. */
    public ImageView subjectView;
    public ProgressBar loadingView;
    public RecyclerView wingRecycler;
    public MenuAdapter wingAdapter;

    /** The source picture, scaled to at most 1024 pixels on its long side. */
    public Bitmap bitmap;
    /** The subject cut out of the source by the segmentation (or returned by the eraser). */
    public Bitmap resultBitmap;
    public int progressTicks;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wing);
        wingView = findViewById(R.id.wing_view);
        wingImage = findViewById(R.id.wing_image);
        subjectView = findViewById(R.id.wing_subject);
        loadingView = findViewById(R.id.wing_loading);
        findViewById(R.id.wing_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.wing_save).setOnClickListener(view -> new ProcessTask(this, 10).execute(new String[0]));
        ((SeekBar) findViewById(R.id.wing_seekbar)).setOnSeekBarChangeListener(new SeekBarListener(this, 5));
        wingRecycler = findViewById(R.id.wing_recycler);
        wingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        wingAdapter = new MenuAdapter(this);
        wingRecycler.setAdapter(wingAdapter);
        // The names are numbered from 1 to WING_COUNT, so the last one ends in 16.
        for (int i = 1; i <= WING_COUNT; i++) {
            wingAdapter.items.add(StringDecoder.decode(new byte[]{}, new byte[]{}) + i);
        }
        // The items went straight into the adapter's list, so the adapter has to be told before it
        // shows them.
        wingAdapter.notifyDataSetChanged();

        // Without the editor's picture the screen closes; the list is already filled, but nothing
        // is loaded.
        if (sourceBitmap == null) {
            finish();
            return;
        }
        // This uses the neon screen's helper, so the picture is at most 1024 on its long side,
        // always as a new bitmap.
        bitmap = NeonLayout.scaleToFit(sourceBitmap, 1024);
        loadingView.setVisibility(View.VISIBLE);
        // Until the segmentation's cut-out exists the whole picture is the subject.
        wingView.post(this::finishLoading);
        new ProgressTimer(this, loadingView, 3).start();
        new SegmentationTask(new ActivityHolder(this, 18), this, loadingView).execute(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The eraser's result replaces the cut-out, and a cancelled eraser leaves the subject as
        // it is.
        if (requestCode == 1024 && resultCode == RESULT_OK && c0 != null) {
            resultBitmap = c0;
            finishLoading();
        }
    }

    /** Shows the subject (the cut-out when there is one) and hides the progress. */
    public void finishLoading() {
        // A late post or eraser result may arrive after the screen closed, or after onCreate
        // stopped early with no picture; both are ignored.
        if (isFinishing() || bitmap == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // The frame is sized again on every call. fitFrame leaves it untouched while the frame's
        // parent still measures zero.
        NeonLayout.fitFrame(wingView, bitmap);
        subjectView.setImageBitmap(resultBitmap != null ? resultBitmap : bitmap);
    }
}
