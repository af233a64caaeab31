/*
 * Builds the blur editor's screen in code and keeps its views, bars and bitmaps in static fields
 * that BlurImageView reads. The blurred copy comes from a separable box blur. loadBlur runs that
 * blur in the background and then hands the result to the brush view on the UI thread. It runs
 * once at start when a source picture is set, and again each time the blur-radius bar is released.
 * The brush-size bar resizes the brush and shows its outline while it is dragged.
 */
package com.belralin.app.editor.feature.blur;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.touch2.ApplyClickListener;
import app.editor.touch2.BackClickListener;
import app.editor.touch2.ConfirmClickListener;
import app.editor.touch2.ModeAClickListener;
import app.editor.touch2.ModeBClickListener;
import base.HostActivity;
import com.belralin.app.R;
import com.belralin.app.editor.draw.BlurBrushView;
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity;
import cynetix.TaskRunner;
import strings.StringDecoder;

/**
 * Blur editor: the photo editor opens it (request 900) with the current picture in {@link #sourceBitmap}.
 * Brushing paints the blurred copy onto the picture (mode A) or the original back (mode B); the blur
 * radius, brush size and the brush's offset above the finger have seek bars. Confirming hands the result
 * back to the editor.
 */
public class BlurEditorActivity extends HostActivity {

    /** The picture to blur, set by the opener; and its blurred copy at the chosen radius. */
    public static Bitmap sourceBitmap;
    /**
     * Replaced on the UI thread by each finished loadBlur and passed on to blurView.blurBitmap.
     */
    public static Bitmap blurredBitmap;
    public static BlurImageView blurView;
    /**
     * Static so BlurImageView's pinch handler can resize this outline and read the brush-size bar;
     * each onCreate sets these fields anew.
     */
    public static BlurBrushView shapeView;
    /** Blur radius, brush size, and how far above the finger the brush draws. */
    public static SeekBar progressSeekBar;
    public static SeekBar radiusSeekBar;
    public static SeekBar offsetSeekBar;
    /** The brush's two modes: paint the blur, paint the original back. */
    public static int modeAValue = 0;
    public static int modeBValue = 1;

    public ProgressDialog progressDialog;
    /**
     * True once the first blur has arrived and blurView has been set up from it.
     */
    public boolean imageLoaded;
    /**
     * Starting blur radius for the first bar, stored again each time that bar is released.
     */
    public int savedProgress = 10;
    public boolean modeASelected = true;
    public ImageView modeAIcon;
    public ImageView modeBIcon;
    public TextView modeALabel;
    public TextView modeBLabel;
    public Button confirmButton;

    /**
     * A blurred copy of {@code bitmap}: a box blur of the given radius run three times over rows and
     * columns, which is close to a Gaussian blur.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // Reads the picture as packed ARGB ints, row by row with stride w.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A radius of 0 or less skips blurring, so the result is a plain ARGB_8888 copy.
        if (radius > 0) {
            int[] temp = new int[w * h];
            // Each pass blurs rows from pixels into temp, then columns from temp back into pixels,
            // so the finished image always ends up in pixels.
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, temp, w, h, radius, true);
                boxBlur(temp, pixels, w, h, radius, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One box-blur pass along rows ({@code horizontal}) or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        // Each output is the mean of 2r+1 samples; r = 1 averages 3.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            // Primes the running sums for position 0, with indices outside the line clamped to the
            // edge pixel: with r = 1 and a channel row 10, 20, 30, the sum starts at 10 + 10 + 20
            // = 40.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, Math.min(Math.max(i, 0), length - 1), w, horizontal)];
                // Alpha uses >>> so it stays in 0..255; the sums are longs.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates: in the example out[0] = 40 / 3 = 13.
                out[index(line, i, w, horizontal)] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one step by dropping the sample at i - r and adding the one at
                // i + r + 1, both clamped: 40 - 10 + 30 = 70 gives out[1] = 23, then 70 - 10 + 30
                // = 90 gives out[2] = 30.
                int p = in[index(line, Math.max(i - r, 0), w, horizontal)];
                int q = in[index(line, Math.min(i + r + 1, length - 1), w, horizontal)];
                a += (q >>> 24) - (p >>> 24);
                red += ((q >> 16) & 0xff) - ((p >> 16) & 0xff);
                g += ((q >> 8) & 0xff) - ((p >> 8) & 0xff);
                b += (q & 0xff) - (p & 0xff);
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Both directions use row stride w: along a row the index steps by 1, down a column by w.
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the dialog stays up until the blur result arrives.
        progressDialog.setCancelable(false);

        RelativeLayout root = new RelativeLayout(this);
        LinearLayout panel = new LinearLayout(this);
        // A generated id lets blurView be placed ABOVE the panel.
        panel.setId(View.generateViewId());
        panel.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(panel, panelParams);

        blurView = new BlurImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageParams.addRule(RelativeLayout.ABOVE, panel.getId());
        root.addView(blurView, imageParams);

        shapeView = new BlurBrushView(this, null);
        RelativeLayout.LayoutParams shapeParams = new RelativeLayout.LayoutParams(150, 150);
        shapeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        shapeView.setVisibility(View.GONE);
        // Added after blurView, so the RelativeLayout draws the outline over the picture; it stays
        // hidden until the brush-size bar is dragged.
        root.addView(shapeView, shapeParams);

        // Bars in order: blur radius 0..50 starting at savedProgress, brush size 0..150 starting
        // at 50, offset 0..50 starting at 0.
        progressSeekBar = addSeekBar(panel, 50, savedProgress);
        radiusSeekBar = addSeekBar(panel, 150, 50);
        offsetSeekBar = addSeekBar(panel, 50, 0);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        buttons.setBackgroundColor(0xFF212121);
        panel.addView(buttons);
        Button back = new Button(this);
        back.setText(R.string.blur_back);
        back.setOnClickListener(new BackClickListener(this));
        buttons.addView(back);
        modeAIcon = new ImageView(this);
        modeALabel = new TextView(this);
        modeBIcon = new ImageView(this);
        modeBLabel = new TextView(this);
        View.OnClickListener modeA = new ModeAClickListener(this);
        View.OnClickListener modeB = new ModeBClickListener(this);
        for (View view : new View[]{modeAIcon, modeALabel}) {
            view.setOnClickListener(modeA);
        }
        for (View view : new View[]{modeBIcon, modeBLabel}) {
            view.setOnClickListener(modeB);
        }
        // mode A starts chosen, as the brush does (BlurImageView.modeValue)
        SplashEditorActivity.addModeColumns(buttons, new ImageView[]{modeAIcon, modeBIcon},
                new TextView[]{modeALabel, modeBLabel}, new int[]{R.string.blur_mode_blur, R.string.blur_mode_restore});
        Button apply = new Button(this);
        apply.setText(R.string.blur_apply);
        apply.setOnClickListener(new ApplyClickListener());
        buttons.addView(apply);
        confirmButton = new Button(this);
        confirmButton.setText(R.string.blur_done);
        for (Button button : new Button[]{back, apply, confirmButton}) {
            // Both the TextView and the View minimum widths are cleared so the three buttons can
            // shrink to their text and share the row with the mode columns.
            button.setMinWidth(0);
            button.setMinimumWidth(0);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        buttons.addView(confirmButton);
        setContentView(root);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding 50 keeps the size at 50 or more; dividing by the zoom keeps it the same
                // on screen: bar 50 at zoom 2 gives 100 / 2 = 50 image pixels.
                blurView.brushSize = (progress + 50) / blurView.scale;
                shapeView.setShapeRadiusRatio(blurView.brushSize);
                shapeView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                shapeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                shapeView.setVisibility(View.GONE);
            }
        });
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The blur runs over the whole picture, so it is redone only when the bar is
                // released, not on every step.
                savedProgress = seekBar.getProgress();
                loadBlur();
            }
        });
        // Same formula as the brush-size listener at a zoom of 1: 50 + 50 = 100.
        blurView.brushSize = radiusSeekBar.getProgress() + 50;
        // Without a source picture no blur is made and blurView stays empty.
        if (sourceBitmap != null) {
            loadBlur();
        }
    }

    private SeekBar addSeekBar(LinearLayout panel, int max, int progress) {
        SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        panel.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return seekBar;
    }

    /**
     * Blurs {@link #sourceBitmap} at the chosen radius in the background, then gives the brush the new
     * blurred copy (the steps of ProcessTask's blur task, which is not in the build yet); strokes made so
     * far stay.
     */
    public void loadBlur() {
        progressDialog.show();
        // The background task reads the radius from blurView, so it is set before the task starts.
        blurView.blurRadius = progressSeekBar.getProgress();
        TaskRunner.execute(() -> {
            Bitmap blurred = blurBitmap(getApplicationContext(), sourceBitmap, blurView.blurRadius);
            // The views and the brush shader are changed only on the UI thread.
            runOnUiThread(() -> {
                blurredBitmap = blurred;
                blurView.blurBitmap = blurredBitmap;
                // initImage copies sourceBitmap into a fresh editable bitmap, so it runs for the
                // first blur only; later blurs leave the painted bitmap alone.
                if (!imageLoaded) {
                    blurView.initImage();
                    imageLoaded = true;
                }
                // Paints any unfinished stroke with the old brush and clears the stroke paths
                // before the brush changes.
                blurView.applyChanges();
                // Resets the user's zoom so the picture is fitted again.
                blurView.scale = 1.0f;
                blurView.updateScale();
                // Rebuilds the brush shader from the new blurred copy, so it must follow the
                // blurBitmap assignment above; without it mode A would keep painting the previous
                // blur.
                blurView.updateMode();
                blurView.redraw();
                progressDialog.dismiss();
            });
        });
    }
}
