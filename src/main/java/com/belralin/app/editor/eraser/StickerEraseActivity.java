/*
 * Hosts the erase screen that turns a sticker bitmap into a cut-out for one of the effect editors.
 * onCreate binds every control to this activity as the click listener and wires the five sliders
 * to SliderChangeListener instances. onClick then drives the EraserView: it switches the drawing
 * mode, shows the matching slider panel, steps history, cycles a tiled pattern, or starts a
 * background ProgressTaskRunnable. The save path scales, crops and cuts the result out of
 * sourceBitmap, then hands it to the chosen effect layout through that layout's static field.
 * Several static fields carry bitmaps and sizes between this screen and other classes, so they
 * outlive any one instance.
 */
package com.belralin.app.editor.eraser;

import app.collage.listeners.ViewBinderFactory;

import erasertools.ProgressTaskRunnable;
import erasertools.SliderChangeListener;

import app.editor.eraser.EraserView;
import app.editor.eraser.ZoomHelper;

import cynetix.TaskRunner;

import app.misc.ArtRunnable;
import app.image2.CrashHandler;
import app.image2.ExtraKeys;

import analytics.EventLogger;

import strings.StringDecoder;

import app.ui.BaseBindingActivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import art.EffectBitmaps;
import callback.TaskCallback;
import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.belralin.app.editor.feature.effect.motion.MotionLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

public class StickerEraseActivity extends BaseBindingActivity implements View.OnClickListener
{
    /**
     * Static fields are shared by every instance and by any class that reads them; resultBitmap is
     * overwritten at each step of the save path, and targetWidth and targetHeight give the final
     * output size there.
     */
    public static Bitmap cachedBitmap = null;
    public static int patternIndex = 1;
    public static Bitmap resultBitmap = null;
    public static int targetHeight = 0;
    public static int targetWidth = 0;
    public Animation slideDownAnim;
    public LinearLayout featherPanel;
    public LinearLayout hardnessPanel;
    public LinearLayout sizePanel;
    public EraserView eraseCanvas;
    public Bitmap sourceBitmap;
    public RelativeLayout toolButton, mode1Button, mode2Button, mode3Button, mode4Button, resetButton;
    public RelativeLayout undoButton, redoButton, patternButton;
    public RelativeLayout canvasContainer;
    public SeekBar sizeSeekBar, featherSeekBar, hardnessSeekBar, opacitySeekBar, rotationSeekBar;
    public ImageView backButton, confirmButton, saveButton, doneButton, patternPreview, overlayImage;
    public TextView labelCenter, labelLeft, labelRight, labelBottom;
    public Animation zoomInAnim, slideUpAnim;
    public String effectType;
    /**
     * Stays true while onCreate wires the sliders and turns false once all five listeners are
     * attached.
     */
    public boolean initializing = true;
    public boolean saving = false;
    public static BitmapShader patternShader = null;
    /**
     * Both are set from the display in onCreate and are the size requested for each pattern
     * bitmap.
     */
    public int canvasWidth, maxCanvasHeight;

    public StickerEraseActivity()
    {
        super(new ViewBinderFactory(8));
    }

    /**
     * Shows exactly one of the three slider panels for a mode button, or hides all of them for
     * reset. The checks run in sequence rather than as else-if branches, but the ids differ, so at
     * most one matches. Modes 1 and 4 both show the hardness panel and prime sizeSeekBar, while
     * mode 2 shows the size panel and primes hardnessSeekBar. Each primed progress is 150 plus
     * eraseCanvas.getOffset(); an offset of 20 gives 170, an offset of -150 gives 0.
     */
    public final void updateToolPanels(int mode)
    {
        int sel_mode = R.id.mode2;
        boolean isMode2 = (mode == sel_mode);
        if (isMode2) {
            int p = 150+eraseCanvas.getOffset();
            hardnessSeekBar.setProgress(p);
            sizePanel.setVisibility(View.VISIBLE);
            hardnessPanel.setVisibility(View.GONE);
            featherPanel.setVisibility(View.GONE);
        }

        sel_mode = R.id.mode1;
        boolean isMode1 = (mode == sel_mode);

        if (isMode1) {
            int p = 150+eraseCanvas.getOffset();
            sizeSeekBar.setProgress(p);
            sizePanel.setVisibility(View.GONE);
            hardnessPanel.setVisibility(View.VISIBLE);
            featherPanel.setVisibility(View.GONE);
        }

        sel_mode = R.id.mode3;
        boolean isMode3 = (mode == sel_mode);
        if (isMode3) {
            int p = 150+eraseCanvas.getOffset();
            featherSeekBar.setProgress(p);
            sizePanel.setVisibility(View.GONE);
            hardnessPanel.setVisibility(View.GONE);
            featherPanel.setVisibility(View.VISIBLE);
        }

        sel_mode = R.id.mode4;
        boolean isMode4 = (mode == sel_mode);
        if (isMode4) {
            int p = 150+eraseCanvas.getOffset();
            sizeSeekBar.setProgress(p);
            sizePanel.setVisibility(View.GONE);
            hardnessPanel.setVisibility(View.VISIBLE);
            featherPanel.setVisibility(View.GONE);
        }

        sel_mode = R.id.reset;
        boolean isReset = (mode == sel_mode);
        if (isReset) {
            // An id matching none of the five buttons leaves the panels unchanged.
            sizePanel.setVisibility(View.GONE);
            hardnessPanel.setVisibility(View.GONE);
            featherPanel.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v)
    {
        int clickedId = v.getId();
        int backId = R.id.back;
        // Clicks go through whenever eraseCanvas exists, and the back button works even without
        // it; any other click made while eraseCanvas is null only shows the retry toast.
        if ((clickedId == backId) || (this.eraseCanvas != null)) {

            byte[] suffixBytes = new byte[]{-126, 82, 109};
            byte[] suffixMask = new byte[]{-84, 124, 67, 20, 115, -17, 35, -8};
            // The decoded text is appended to both progress-dialog messages.
            String suffix = StringDecoder.decode(suffixBytes, suffixMask);

            int id = v.getId();
            int messageId;
            int taskMode = 0;
            ProgressDialog showProgress;

            switch (id) {
                default:
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.btnNext:
                    messageId = R.string.proccessing;
                    String getString1 = getString(messageId);
                    // The dialog cannot be cancelled, so it stays up until whatever holds it
                    // dismisses it; the runnable receives it along with task mode 1 for this
                    // button.
                    showProgress = ProgressDialog.show(this, "", getString1+suffix, true);
                    showProgress.setCancelable(false);

                    taskMode = 1;
                    ProgressTaskRunnable recttask = new ProgressTaskRunnable(this, showProgress, taskMode);
                    TaskRunner.execute(recttask);
                    break;
                case R.id.btnSaveICG:
                    messageId = R.string.saving;
                    String getString = getString(messageId);
                    showProgress = ProgressDialog.show(this, "", getString+suffix, true);
                    showProgress.setCancelable(false);

                    // Same as btnNext except for task mode 0.
                    taskMode = 0;
                    ProgressTaskRunnable recttask2 = new ProgressTaskRunnable(this, showProgress, taskMode);
                    TaskRunner.execute(recttask2);
                    break;
                // Modes 1 to 4 share one pattern: turn erasing on, remove the container's touch
                // listener, pass the number to setMODE and redraw.
                case R.id.mode1:
                    int sel_mode = R.id.mode1;
                    updateToolPanels(sel_mode);
                    this.eraseCanvas.setErasing(true);
                    this.canvasContainer.setOnTouchListener(null);
                    this.eraseCanvas.setMODE(1);
                    this.eraseCanvas.invalidate();
                    break;
                case R.id.mode2:
                    sel_mode = R.id.mode2;
                    updateToolPanels(sel_mode);
                    this.eraseCanvas.setErasing(true);
                    this.canvasContainer.setOnTouchListener(null);
                    this.eraseCanvas.setMODE(2);
                    this.eraseCanvas.invalidate();
                    break;
                case R.id.mode3:
                    sel_mode = R.id.mode3;
                    updateToolPanels(sel_mode);
                    this.eraseCanvas.setErasing(true);
                    this.canvasContainer.setOnTouchListener(null);
                    this.eraseCanvas.setMODE(3);
                    this.eraseCanvas.invalidate();
                    break;
                case R.id.mode4:
                    sel_mode = R.id.mode4;
                    updateToolPanels(sel_mode);
                    this.eraseCanvas.setErasing(true);
                    this.canvasContainer.setOnTouchListener(null);
                    this.eraseCanvas.setMODE(4);
                    this.eraseCanvas.invalidate();
                    break;
                // Reset is the one non-erasing mode: erasing turns off, a new ZoomHelper becomes
                // the container's touch listener, and MODE 0 is set.
                case R.id.reset:
                    sel_mode = R.id.reset;
                    updateToolPanels(sel_mode);
                    this.eraseCanvas.setErasing(false);
                    ZoomHelper zoomHelper = new ZoomHelper();
                    this.canvasContainer.setOnTouchListener(zoomHelper);
                    this.eraseCanvas.setMODE(0);
                    this.eraseCanvas.invalidate();
                    break;
                case R.id.savePattern:
                    // Cycle the pattern preview through the six sticker styles
                    int patternIdx = StickerEraseActivity.patternIndex;
                    Bitmap rssBitmap;

                    // patternIndex advances 1 to 6 and wraps from 6 back to 1; each step loads the
                    // next sticker style at canvasWidth by maxCanvasHeight and rebuilds the static
                    // repeat-tiled patternShader. A value outside 1 to 6 leaves everything
                    // unchanged.
                    switch (patternIdx) {
                        default:
                            break;
                        case 1:
                            patternIndex = 2;
                            // The preview is cleared before the new bitmap is loaded and set.
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style2, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                        case 2:
                            patternIndex = 3;
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style3, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                        case 3:
                            patternIndex = 4;
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style4, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                        case 4:
                            patternIndex = 5;
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style5, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                        case 5:
                            patternIndex = 6;
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style6, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                        case 6:
                            patternIndex = 1;
                            this.patternPreview.setImageBitmap(null);
                            rssBitmap = EffectBitmaps.drawableBitmap(this, R.drawable.sticker_style1, this.canvasWidth, this.maxCanvasHeight);
                            this.patternPreview.setImageBitmap(rssBitmap);
                            patternShader = new BitmapShader(rssBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            break;
                    }
                    break;


                case R.id.undo:
                    // The flag picks the direction, true for undo and false for redo; both buttons
                    // lose any running animation either way.
                    eraseCanvas.stepHistory(true);
                    undoButton.clearAnimation();
                    redoButton.clearAnimation();
                    break;
                case R.id.redo:
                    eraseCanvas.stepHistory(false);
                    undoButton.clearAnimation();
                    redoButton.clearAnimation();
                    break;
                case R.id.save:

                    // With no final bitmap the activity closes without calling setResult.
                    Bitmap mResult = eraseCanvas.getFinalBitmap();
                    StickerEraseActivity.resultBitmap = mResult;
                    if (mResult == null) {
                        finish();
                        return;
                    }

                    try {
                        // Scale to the target size plus 42dp padding on each side, then crop the padding off
                        int padding = (int) TaskRunner.dpToPx(this, 42.0f);
                        // Example: targetWidth 500, targetHeight 400 and a padding of 100 request
                        // 700 by 600. If scaleBitmap returns that size, the crop starts at (100,
                        // 100) and keeps 500 by 400, and the last scale requests 500 by 400 again.
                        Bitmap paddedBitmap = EventLogger.scaleBitmap(StickerEraseActivity.resultBitmap, StickerEraseActivity.targetWidth + padding + padding, StickerEraseActivity.targetHeight + padding + padding, true);
                        StickerEraseActivity.resultBitmap = paddedBitmap;
                        int doublePadding = padding + padding;
                        // The crop width comes from paddedBitmap, but its height is read back from
                        // the static field, which at this point holds the same padded bitmap.
                        StickerEraseActivity.resultBitmap = Bitmap.createBitmap(paddedBitmap, padding, padding, paddedBitmap.getWidth() - doublePadding, StickerEraseActivity.resultBitmap.getHeight() - doublePadding);

                        int width = StickerEraseActivity.targetWidth;
                        int height = StickerEraseActivity.targetHeight;
                        Bitmap bmpResize_GoodQuality = EventLogger.scaleBitmap(StickerEraseActivity.resultBitmap, width, height, true);
                        StickerEraseActivity.resultBitmap = bmpResize_GoodQuality;


                        // The resized result is combined with sourceBitmap by cutOut, and its
                        // output becomes the value handed on.
                        StickerEraseActivity.resultBitmap = TaskCallback.cutOut(this.sourceBitmap, resultBitmap);

                        // effectType comes from the launching intent, and equalsIgnoreCase is
                        // called on it directly, so this path needs EXTRA_EFFECT_TYPE to be set.
                        // Only the matching layout's static field receives the bitmap; an unknown
                        // type assigns none but still finishes.
                        String effectType = this.effectType;
                        if (effectType.equalsIgnoreCase(ExtraKeys.EFFECT_NEON)) {
                            NeonLayout.pickedBitmap = StickerEraseActivity.resultBitmap;
                        } else if (effectType.equalsIgnoreCase(ExtraKeys.EFFECT_DRIP)) {
                            DripLayout.pickedBitmap = StickerEraseActivity.resultBitmap;
                        } else if (effectType.equalsIgnoreCase(ExtraKeys.EFFECT_MOTION)) {
                            MotionLayout.pickedBitmap = StickerEraseActivity.resultBitmap;
                        } else if (effectType.equalsIgnoreCase(ExtraKeys.EFFECT_ART)) {
                            ArtLayout.resultBitmap = StickerEraseActivity.resultBitmap;
                        } else if (effectType.equalsIgnoreCase(ExtraKeys.EFFECT_WING)) {
                            WingLayout.c0 = StickerEraseActivity.resultBitmap;
                        }
                        // -1 equals Activity.RESULT_OK.
                        setResult(-1);
                        finish();
                        return;
                    } catch (OutOfMemoryError rst) {
                    }
                    break;
            }

        }else {
            String string = getResources().getString(R.string.image_not_download_retry);
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        this.effectType = getIntent().getStringExtra(ExtraKeys.EXTRA_EFFECT_TYPE);
        this.slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        this.slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        this.zoomInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
        this.toolButton = (RelativeLayout) findViewById(R.id.tool);
        this.mode2Button = (RelativeLayout) findViewById(R.id.mode2);
        this.mode1Button = (RelativeLayout) findViewById(R.id.mode1);
        this.mode4Button = (RelativeLayout) findViewById(R.id.mode4);
        this.mode3Button = (RelativeLayout) findViewById(R.id.mode3);
        this.resetButton = (RelativeLayout) findViewById(R.id.reset);
        this.canvasContainer = (RelativeLayout) findViewById(R.id.canvas_container);
        this.sizePanel = (LinearLayout) findViewById(R.id.sizePanel);
        this.hardnessPanel = (LinearLayout) findViewById(R.id.hardnessPanel);
        this.featherPanel = (LinearLayout) findViewById(R.id.featherPanel);
        this.undoButton = (RelativeLayout) findViewById(R.id.undo);
        this.redoButton = (RelativeLayout) findViewById(R.id.redo);
        this.confirmButton = (ImageView) findViewById(R.id.btnNext);
        this.saveButton = (ImageView) findViewById(R.id.btnSaveICG);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.doneButton = (ImageView) findViewById(R.id.save);
        this.patternButton = (RelativeLayout) findViewById(R.id.savePattern);
        this.patternPreview = (ImageView) findViewById(R.id.savepatternPreview);
        this.labelCenter = (TextView) findViewById(R.id.labelCenter);
        this.labelLeft = (TextView) findViewById(R.id.labelLeft);
        this.labelRight = (TextView) findViewById(R.id.labelRight);
        this.labelBottom = (TextView) findViewById(R.id.labelBottom);
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        // Both buttons start disabled, so their click cases cannot run until something enables
        // them.
        this.confirmButton.setEnabled(false);
        this.saveButton.setEnabled(false);
        this.doneButton.setOnClickListener(this);
        this.patternButton.setOnClickListener(this);
        this.mode1Button.setOnClickListener(this);
        this.mode2Button.setOnClickListener(this);
        this.mode3Button.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        this.mode4Button.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeek);
        this.hardnessSeekBar = (SeekBar) findViewById(R.id.hardnessSeek);
        this.featherSeekBar = (SeekBar) findViewById(R.id.featherSeek);
        // The integer passed with this activity to each SliderChangeListener tells the sliders
        // apart: 0 is size, 1 hardness, 2 feather, 3 opacity and 4 rotation.
        this.sizeSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 0));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 1));
        this.featherSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 2));
        this.opacitySeekBar = (SeekBar) findViewById(R.id.opacitySeek);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 3));
        this.rotationSeekBar = (SeekBar) findViewById(R.id.rotationSeek);
        this.rotationSeekBar.setOnSeekBarChangeListener(new SliderChangeListener(this, 4));
        this.initializing = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.canvasWidth = displayMetrics.widthPixels;
        // The preview height is the screen height less 120dp.
        this.maxCanvasHeight = displayMetrics.heightPixels-(int) TaskRunner.dpToPx(this, 120.0f);
        // Resetting the static index here makes each new screen start the pattern cycle from style
        // 1, whatever an earlier instance left behind.
        patternIndex = 1;
        // The container runs ArtRunnable with tag 6 one second after creation.
        canvasContainer.postDelayed( new ArtRunnable(this,6), 1000);

    }

    @Override
    public final void onDestroy() {
        // Only the static reference is dropped; the bitmap object itself is not recycled here.
        if (cachedBitmap != null) {
            cachedBitmap = null;
        }
        // The save dialog is dismissed only while the activity is not finishing. Any exception in
        // this step, including a NullPointerException from a null eraseCanvas, is swallowed so
        // that super.onDestroy still runs.
        try {
            if (!isFinishing()) {
                Dialog dialog = this.eraseCanvas.saveDialog;
                if (dialog != null && dialog.isShowing()) {
                    this.eraseCanvas.saveDialog.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }
}
