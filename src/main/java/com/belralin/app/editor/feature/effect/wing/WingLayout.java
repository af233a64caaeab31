package com.belralin.app.editor.feature.effect.wing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;

import base.HostActivity;

/**
 * The wing effect screen. The photo editor puts its picture in {@link #sourceBitmap} and opens this
 * screen for a result; the subject is shown over the chosen wing art, and saving draws {@link #wingView}
 * and hands the picture back to the editor (RESULT_OK). The wing list (MenuAdapter kind 5), the seek bar
 * (SeekBarListener), save (ProcessTask kind 10) and the segmentation callback (ActivityHolder) are
 * wired as they come into the build.
 */
public class WingLayout extends HostActivity {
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

        if (sourceBitmap == null) {
            finish();
            return;
        }
        bitmap = NeonLayout.scaleToFit(sourceBitmap, 1024);
        loadingView.setVisibility(View.VISIBLE);
        // Until a cut-out exists the whole picture is the subject.
        wingView.post(this::finishLoading);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1024 && resultCode == RESULT_OK && c0 != null) {
            resultBitmap = c0;
            finishLoading();
        }
    }

    /** Shows the subject (the cut-out when there is one) and hides the progress. */
    public void finishLoading() {
        if (isFinishing() || bitmap == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        subjectView.setImageBitmap(resultBitmap != null ? resultBitmap : bitmap);
    }
}
