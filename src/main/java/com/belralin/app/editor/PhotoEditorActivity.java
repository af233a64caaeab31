package com.belralin.app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.editor.callback.BitmapViewHolder;
import app.editor.callback.EditorMode;
import base.HostActivity;
import databinding.EditorBinding;
import layout.LayoutBinding;
import strings.StringDecoder;

/**
 * The single-photo editor hub. Home opens it with a picture's path; the collage, artwork and stitch
 * editors open it through SelectorContract with an EditorRequest, whose kind says what to do with the
 * saved picture (open the share screen, or hand it back at the request's path).
 * Its canvas, view binding and tool panels join it as their parts come into the build.
 */
public class PhotoEditorActivity extends HostActivity {
    public static final String TAG = PhotoEditorActivity.class.getSimpleName();
    private static final long SLIDE_DURATION = 300L;

    public LayoutBinding binding;
    /** The open tool or panel; the menu and the back handlers switch on it. */
    public EditorMode currentMode = EditorMode.NONE;
    /** What saving does: open the result, or return it to the caller. */
    public BitmapViewHolder exportMode = BitmapViewHolder.OPEN_RESULT;
    /** The picture being edited (and, when returning a result, the file written back). */
    public String imagePath;
    public ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String kind = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (BitmapViewHolder value : BitmapViewHolder.values()) {
            if (value.name().equals(kind)) {
                exportMode = value;
            }
        }
    }

    /** Puts a tool's result on the canvas as the next step of the undo history. */
    public void applyBitmap(Bitmap bitmap) {
        ((EditorBinding) binding).photoEditorView.setImageSource(bitmap);
    }

    /** Shows or hides the busy indicator over the editor. */
    public void showLoading(boolean show) {
        if (loadingView == null) {
            if (!show) {
                return;
            }
            loadingView = new ProgressBar(this);
            loadingView.setIndeterminate(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addContentView(loadingView, params);
        }
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Slides a panel in from the bottom edge. */
    public void viewSlideUp(View view) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0.0f).setDuration(SLIDE_DURATION).start();
    }

    /** Slides a panel out through the bottom edge, then hides it. */
    public void viewSlideDown(View view) {
        view.animate().translationY(view.getHeight()).setDuration(SLIDE_DURATION)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0.0f);
                }).start();
    }
}
