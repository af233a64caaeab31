/*
 * Routes callbacks from several editor screens through one object that keeps the screen or helper
 * it acts on in target, with kind picking the branch where one callback serves two screens. A
 * caller builds a dispatcher with a target and kind and registers it as a listener; each callback
 * then casts target to the type it needs. A dispatcher must therefore only receive callbacks that
 * match its target's type. Seek changes rebuild a native filter preview, size changes restyle a
 * brush or margins, segmentation results fill or warn the neon screen, and update checks either
 * launch an update or log an event.
 */
package app.widget;

import app.misc.ArtRunnable;

import app.basic.dispatch.AppUpdateHelper;
import app.basic.dispatch.UpdateCoordinator;
import app.mosaic.MosaicDialogFragment;
import app.picker.PickerDialog;
import app.segmentation.SegmentationCallback;
import app.ui.ProgressCallback;
import app.util.CommonHelpers;
import callback.TaskCallback;
import cynetix.TaskRunner;
import dialog.AdjustDialogFragment;

import tracking.EventTracker;
import analytics.EventLogger;
import strings.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;


import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.belralin.app.editor.feature.draw.mosaic.MosaicImageView;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.basic.utils.DegreeSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.concurrent.atomic.AtomicBoolean;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Implements four listener interfaces so the same class can be handed to a degree seek bar, a seek
 * bar, a segmentation task or an update checker, though each instance is only meaningful for the
 * callbacks its target supports.
 */
public final class ActionDispatcher implements DegreeSeekBar.ScrollingListener, OnSeekChangeListener, SegmentationCallback, UpdateCoordinator {

    /**
     * Chosen at construction and never changed; applySize treats 15 as the mosaic case and every
     * other value as the picker case, while the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Holds whatever the active callback works on: a launcher, a dialog, a layout, an
     * AtomicBoolean, a ProgressCallback or a CollectionInfo, depending on the constructor used. A
     * mismatched type fails with ClassCastException when a callback casts it.
     */
    public Object target;

    /**
     * Fixes kind at 9 and wraps the flag in a new AtomicBoolean, so holders of this dispatcher
     * share one mutable flag.
     */
    public ActionDispatcher(boolean value) {
        this.kind = 9;
        this.target = new AtomicBoolean(value);
    }

    /**
     * Leaves target null, so any callback that dereferences target would throw until a target is
     * assigned.
     */
    public ActionDispatcher(int i) {
        this.kind = i;
    }

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Fixes kind at 2 and builds its own ProgressCallback from the context, passing 1 as its
     * second argument.
     */
    public ActionDispatcher(Context context) {
        this.kind = 2;
        this.target = new ProgressCallback(context, 1);
    }

    /**
     * Wraps a framework CollectionInfo as the target with kind 7. The arguments are reordered here
     * because obtain takes hierarchical before selectionMode.
     */
    public static ActionDispatcher ofCollectionInfo(int rowCount, int columnCount, int selectionMode, boolean hierarchical) {
        return new ActionDispatcher(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 7);
    }

    /**
     * Needs target to be the activity-result launcher for intent-sender requests, since it is
     * passed straight to the update flow.
     */
    @Override
    public void onUpdateChecked(boolean show, boolean flag, AppUpdateInfo info) {
        // A non-null info starts the update flow with type 1; a null info means there is nothing
        // to launch, so the check is only logged.
        if (info != null) {
            AppUpdateHelper.startUpdateFlow(1, info, (ActivityResultLauncher<IntentSenderRequest>) this.target);
        } else {
            EventTracker.log(EventTracker.instance, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // The neon screen's segmentation found no person.
    @Override
    public void onFailure() {
        // Target must be the neon layout, which serves both as the toast's context and as the
        // source of the string resource.
        NeonLayout neonLayout = (NeonLayout) this.target;
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(neonLayout, neonLayout.getString(2131886284), 0).show();
    }

    @Override
    public void applySize(int size) {
        // Only kind 15 selects the mosaic branch; any other kind assumes target is a PickerDialog.
        switch (this.kind) {
            case 15:
                MosaicDialogFragment mosaicDialogFragment = (MosaicDialogFragment) this.target;
                // The brush bitmap is always 15 larger than the slider value, so a size of 10
                // gives 25.
                mosaicDialogFragment.mosaicView.setBrushBitmapSize(size + 15);
                MosaicImageView mosaicImageView = mosaicDialogFragment.mosaicView;
                // Starting a fresh path with pathActive false drops any stroke in progress, so a
                // resize never continues a line drawn at the old size.
                mosaicImageView.path = new Path();
                mosaicImageView.pathActive = false;
                mosaicImageView.maskPaint.setAntiAlias(true);
                mosaicImageView.maskPaint.setDither(true);
                mosaicImageView.maskPaint.setStyle(Paint.Style.FILL);
                mosaicImageView.maskPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicImageView.maskPaint.setStrokeCap(Paint.Cap.ROUND);
                // Stroke widths come from the view's brushSize field as it stands after
                // setBrushBitmapSize has run.
                mosaicImageView.maskPaint.setStrokeWidth(mosaicImageView.brushSize);
                // The 15-pixel normal blur softens the edge of what the mask paint erases.
                mosaicImageView.maskPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
                mosaicImageView.maskPaint.setStrokeWidth(mosaicImageView.brushSize);
                // DST_OUT makes strokes drawn with maskPaint remove existing pixels, so this paint
                // erases; the later STROKE style is the one that stays in force.
                mosaicImageView.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                mosaicImageView.maskPaint.setStyle(Paint.Style.STROKE);
                mosaicImageView.drawPaint.setAntiAlias(true);
                mosaicImageView.drawPaint.setDither(true);
                mosaicImageView.drawPaint.setStyle(Paint.Style.FILL);
                mosaicImageView.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                mosaicImageView.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                mosaicImageView.drawPaint.setStrokeWidth(mosaicImageView.brushSize);
                // SRC_OVER makes drawPaint paint normally over existing content, in contrast to
                // the erasing maskPaint.
                mosaicImageView.drawPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                mosaicImageView.drawPaint.setStyle(Paint.Style.STROKE);
                mosaicImageView.drawPaint.setStrokeWidth(mosaicImageView.brushSize);
                // Forces a redraw so the restyled paints take effect at once.
                mosaicImageView.invalidate();
                return;
            default:
                PickerDialog pickerDialog = (PickerDialog) this.target;
                // Treats the size as dp and converts it to pixels with the dialog's context, so
                // the inset looks the same across screen densities.
                int pixels = (int) TaskRunner.dpToPx(pickerDialog.getContext(), size);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pickerDialog.captureView.getLayoutParams();
                // The same margin on all four sides shrinks the capture view evenly within its
                // FrameLayout parent.
                layoutParams.setMargins(pixels, pixels, pixels, pixels);
                // Reassigning the params is what asks the view to lay out again with the new
                // margins.
                pickerDialog.captureView.setLayoutParams(layoutParams);
        }
    }

    // The neon screen's segmentation mask.
    @Override
    public void onSuccess(Bitmap bitmap) {
        // A null mask is ignored without a toast, so the screen is left unchanged.
        if (bitmap == null) {
            return;
        }
        NeonLayout neonLayout = (NeonLayout) this.target;
        neonLayout.bitmap.getWidth();
        neonLayout.bitmap.getHeight();
        int width = neonLayout.bitmap.getWidth();
        int height = neonLayout.bitmap.getHeight();
        // Copies the photo's pixels row by row, using the width as the stride.
        int[] pixels = new int[width * height];
        neonLayout.bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Java fills a new int array with zeros, which in ARGB_8888 means fully transparent
        // pixels, so the new bitmap starts clear.
        int[] emptyPixels = new int[height * width];
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvasBitmap.setPixels(emptyPixels, 0, width, 0, 0, width, height);
        // The person cut out of the photo with the mask (scaled to the photo's size).
        neonLayout.resultBitmap = TaskCallback.cutOut(neonLayout.bitmap, bitmap);
        // resultBitmap is assigned before the UI-thread runnable is posted, so the runnable built
        // with this dispatcher can read the finished cut-out.
        neonLayout.runOnUiThread(new ArtRunnable(this, 23));
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Rebuilds and reapplies the filter on every seek change, so the preview follows the thumb
        // while it is dragged.
        applyFilter();
    }

    /**
     * Target must be the adjust dialog. The checked mode button chooses which branch builds the
     * effect string from the size, opacity and blur seek bars. If no listed button is checked, str
     * keeps its initial literal.
     */
    public void applyFilter() {
        AdjustDialogFragment adjustDialogFragment = (AdjustDialogFragment) this.target;
        String str = "";
        // Each branch compares the checked id with one fixed resource id and fills the builder in
        // the same order: text, size, text, opacity, text, blur, text, blur. appendProgressRatio
        // is always given 100 as its scale argument.
        if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362835) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder);
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder);
            // The final call adds closing text to the builder and returns the complete effect
            // configuration.
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362176) {
            StringBuilder builder2 = new StringBuilder();
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder2);
            builder2.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder2);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder2);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131361915) {
            StringBuilder builder3 = new StringBuilder();
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder3);
            builder3.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder3);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder3);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362688) {
            StringBuilder builder4 = new StringBuilder();
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder4);
            builder4.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder4);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder4);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131363324) {
            StringBuilder builder5 = new StringBuilder();
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder5);
            builder5.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder5);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder5);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131362044) {
            StringBuilder builder6 = new StringBuilder();
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder6);
            builder6.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder6);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder6);
        } else if (adjustDialogFragment.modeGroup.getCheckedRadioButtonId() == 2131363313) {
            StringBuilder builder7 = new StringBuilder();
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.sizeSeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.opacitySeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder7);
            builder7.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            CommonHelpers.appendProgressRatio(adjustDialogFragment.blurSeekBar, 100.0f, builder7);
            str = CommonHelpers.appendByteArrays(new byte[]{}, new byte[]{}, builder7);
        }
        // Rendering is skipped once the fragment is detached, which avoids touching views that are
        // no longer attached to an activity.
        if (adjustDialogFragment.isAdded()) {
            // The preview is captured once and cached, so every later seek change filters the same
            // base image rather than an already filtered one.
            if (adjustDialogFragment.renderedBitmap == null) {
                adjustDialogFragment.renderedBitmap = adjustDialogFragment.captureView(adjustDialogFragment.previewView);
            }
            Bitmap bitmap = adjustDialogFragment.renderedBitmap;
            if (bitmap != null) {
                // The intensity is the size progress divided by 200, so a progress of 100 gives
                // 0.5 and 200 gives 1.0. The filtered copy replaces the preview image, while
                // renderedBitmap stays the unfiltered base.
                adjustDialogFragment.previewView.setImageBitmap(CGENativeLibrary.filterImage_MultipleEffects(bitmap, str, adjustDialogFragment.sizeSeekBar.getProgressFloat() / 200.0f));
            }
        }
    }

}
