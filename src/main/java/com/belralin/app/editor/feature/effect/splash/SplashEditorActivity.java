/*
 * Builds the colour splash screen in code and shares its state with listener classes through
 * static fields. onCreate clears strokeHistory and lays out a bottom panel holding the brush seek
 * bar, the colour list and a button bar. It places the splash view above that panel and a hidden
 * brush preview in the middle, then hands the splash view a grey copy and the original picture.
 * The mode, back and apply buttons use listeners from the actions package that reach these fields.
 * onDestroy clears each static view only if this activity created it.
 */
package com.belralin.app.editor.feature.effect.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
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

import androidx.recyclerview.widget.RecyclerView;

import actions.BackClickListener;
import actions.DarkThemeClickListener;
import actions.LightThemeClickListener;
import actions.ResetThemeClickListener;
import actions.ReturnToEditorListener;
import base.HostActivity;
import com.belralin.app.R;
import com.belralin.app.editor.draw.SplashBrushView;

import java.util.ArrayList;

/**
 * Colour splash: the photo editor's effects list opens it with the current picture in
 * {@link #originalBitmap}. The picture shows in grey and brushing brings its colour back; the mode
 * buttons switch the brush between colour and grey, and the brush size has a seek bar.
 */
public class SplashEditorActivity extends HostActivity {

    /** The picture to work on, set by the opener. */
    public static Bitmap originalBitmap;
    /**
     * These views are static so that outside listeners can reach the current screen's views.
     */
    public static SplashImageView splashView;
    public static SeekBar brushSizeSeekBar;
    /** The brush's size, shown in the middle while the brush-size bar is dragged. */
    public static SplashBrushView brushView;
    /** The points of each finished stroke, in image coordinates, oldest first. */
    public static final ArrayList<ArrayList<PointF>> strokeHistory = new ArrayList<>();

    public ImageView firstModeIcon;
    public ImageView secondModeIcon;
    public ImageView thirdModeIcon;
    public TextView firstModeLabel;
    public TextView secondModeLabel;
    public TextView thirdModeLabel;
    public LinearLayout optionsPanel;
    public Button returnButton;
    public RecyclerView colorRecyclerView;
    public RecyclerView.Adapter<?> colorAdapter;
    /** Run again and again while the screen is open (see the deferred actions). */
    public Runnable repeatingTask;

    /** The picture in grey: each pixel's colour replaced by its luminance, alpha kept. */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        // The grey copy is a new bitmap of the same size. The source is not changed, so both can
        // be handed to setImages.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0.0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return grey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The history is static and would otherwise keep the strokes of an earlier session.
        strokeHistory.clear();
        RelativeLayout root = new RelativeLayout(this);
        LinearLayout panel = new LinearLayout(this);
        // The panel needs an id before the image can be placed ABOVE it.
        panel.setId(View.generateViewId());
        panel.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(panel, panelParams);

        splashView = new SplashImageView(this);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The image fills only the space above the panel, so the panel never covers the picture.
        imageParams.addRule(RelativeLayout.ABOVE, panel.getId());
        root.addView(splashView, imageParams);

        brushView = new SplashBrushView(this, null);
        // 150x150 in pixels, not dp, centred over the image. It is shown only while the size bar
        // is being dragged.
        RelativeLayout.LayoutParams brushParams = new RelativeLayout.LayoutParams(150, 150);
        brushParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        brushView.setVisibility(View.GONE);
        root.addView(brushView, brushParams);

        optionsPanel = new LinearLayout(this);
        optionsPanel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(optionsPanel);
        brushSizeSeekBar = new SeekBar(this);
        brushSizeSeekBar.setMax(100);
        // The starting progress is set before any listener is attached, so onProgressChanged does
        // not run for it; brushSize is set by hand below instead.
        brushSizeSeekBar.setProgress(50);
        optionsPanel.addView(brushSizeSeekBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        colorRecyclerView = new RecyclerView(this);
        optionsPanel.addView(colorRecyclerView);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        buttons.setBackgroundColor(0xFF212121);
        panel.addView(buttons);
        firstModeIcon = new ImageView(this);
        firstModeLabel = new TextView(this);
        secondModeIcon = new ImageView(this);
        secondModeLabel = new TextView(this);
        thirdModeIcon = new ImageView(this);
        thirdModeLabel = new TextView(this);
        Button back = new Button(this);
        back.setText(R.string.splash_back);
        back.setOnClickListener(new BackClickListener(this));
        buttons.addView(back);
        View.OnClickListener colour = new LightThemeClickListener(this);
        View.OnClickListener grey = new DarkThemeClickListener(this);
        // A mode's icon and word share one listener, so a tap on either chooses that mode.
        for (View view : new View[]{firstModeIcon, firstModeLabel}) {
            view.setOnClickListener(colour);
        }
        for (View view : new View[]{secondModeIcon, secondModeLabel}) {
            view.setOnClickListener(grey);
        }
        View.OnClickListener reset = new ResetThemeClickListener(this);
        thirdModeIcon.setOnClickListener(reset);
        thirdModeLabel.setOnClickListener(reset);
        // the colour mode starts chosen: setImages below points the brush at the colour picture
        addModeColumns(buttons, new ImageView[]{firstModeIcon, secondModeIcon, thirdModeIcon},
                new TextView[]{firstModeLabel, secondModeLabel, thirdModeLabel},
                new int[]{R.string.splash_mode_colour, R.string.splash_mode_grey, R.string.splash_mode_reset});
        returnButton = new Button(this);
        returnButton.setText(R.string.splash_apply);
        // Both minimum widths are cleared, TextView's and View's, so these two buttons take only
        // their text's width beside the weighted mode columns.
        for (Button button : new Button[]{back, returnButton}) {
            button.setMinWidth(0);
            button.setMinimumWidth(0);
        }
        returnButton.setOnClickListener(new ReturnToEditorListener(this));
        buttons.addView(returnButton);
        setContentView(root);

        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..100 maps to 10..110, which is divided by the view's scale. For
                // example, progress 50 at scale 2 gives 30.
                splashView.brushSize = (progress + 10) / splashView.scale;
                splashView.refreshBrush();
                // The preview is given the new brushSize and redrawn at once while the bar moves.
                brushView.setShapeRadiusRatio(splashView.brushSize);
                brushView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                brushView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                brushView.setVisibility(View.GONE);
            }
        });
        // The first size is 50 + 10 = 60. It is set directly because the listener did not run for
        // the starting progress.
        splashView.brushSize = brushSizeSeekBar.getProgress() + 10;
        // Without a picture the view is left without images.
        if (originalBitmap != null) {
            splashView.setImages(convertBitmap(originalBitmap), originalBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen may already have replaced these statics before an older one is destroyed.
        // Comparing the context leaves the newer screen's views in place.
        if (splashView != null && splashView.getContext() == this) {
            splashView = null;
        }
        if (brushSizeSeekBar != null && brushSizeSeekBar.getContext() == this) {
            brushSizeSeekBar = null;
        }
        if (brushView != null && brushView.getContext() == this) {
            brushView = null;
        }
    }

    /**
     * Lays each brush mode out in the bar as a dot on a round background above its word, the first one shown
     * chosen; the mode listeners colour the chosen one. Shared with the blur editor's bar.
     */
    public static void addModeColumns(LinearLayout buttons, ImageView[] icons, TextView[] labels, int[] words) {
        Context context = buttons.getContext();
        // 36 dp in pixels. At a density of 3 the icon is 108 px, its padding 27, and the bar's top
        // and bottom padding 13.
        int iconSize = (int) (36 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < icons.length; i++) {
            // Only the first mode is drawn as chosen; the mode listeners change the drawables and
            // colours later.
            boolean chosen = i == 0;
            icons[i].setImageResource(R.drawable.splash_mode_icon);
            icons[i].setPadding(iconSize / 4, iconSize / 4, iconSize / 4, iconSize / 4);
            icons[i].setBackgroundResource(chosen ? R.drawable.mode_button_selected : R.drawable.mode_button_unselected);
            icons[i].setColorFilter(context.getColor(chosen ? R.color.mode_icon_selected : R.color.text_option_unselected));
            // labels and words are read at the same index as icons, so each needs at least as many
            // entries.
            labels[i].setText(words[i]);
            labels[i].setTextSize(12);
            labels[i].setGravity(Gravity.CENTER_HORIZONTAL);
            labels[i].setTextColor(context.getColor(chosen ? R.color.text_option_selected : R.color.mode_label_unselected));
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.addView(icons[i], new LinearLayout.LayoutParams(iconSize, iconSize));
            column.addView(labels[i]);
            // Width 0 with weight 1 shares the bar's leftover width equally among the mode
            // columns, after the buttons added around them.
            buttons.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        buttons.setPadding(0, iconSize / 8, 0, iconSize / 8);
    }
}
