/*
 * Routes seek-bar changes to one of six editor features chosen by kind, with target holding the
 * object that feature needs. Progress drives sticker alpha, brush size, filter intensity, art
 * preview scale, neon glow alpha or wing alpha. Only the brush kind also acts when a drag stops,
 * when it rebuilds its paints.
 */
package app.bitmap;

import databinding.EditorBinding;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.widget.SeekBar;

import com.belralin.app.editor.feature.draw.colored.ColoredImageView;
import com.belralin.app.editor.feature.effect.art.ArtLayout;
import com.belralin.app.editor.feature.effect.neon.NeonLayout;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

import filter.ui.FilterListener;

import app.editor.filter.EffectPanel;

import app.sticker.StickerDrawable;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Its type must match kind: 0 EditorViewHolder, 1 FilterListener, 2 EffectPanel, 3 ArtLayout,
     * 4 NeonLayout, any other WingLayout. A mismatch throws ClassCastException on the first
     * change.
     */
    public final Object target;

    public SeekBarListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.kind) {
            case 0:
                EditorViewHolder editorHolder = (EditorViewHolder) this.target;
                StickerDrawable currentSticker = (StickerDrawable) ((EditorBinding) editorHolder.activity.binding).photoEditorView.getCurrentSticker();
                // With no sticker selected there is nothing to change; otherwise the raw progress
                // becomes the sticker's alpha and the view is asked to redraw.
                if (currentSticker != null) {
                    currentSticker.alpha = i;
                    ((EditorBinding) editorHolder.activity.binding).photoEditorView.postInvalidate();
                    return;
                }
                return;
            // Brush size is progress plus 25, so progress 0 gives 25 and 50 gives 75.
            case 1:
                ((FilterListener) this.target).canvasView.setBrushBitmapSize(i + 25);
                return;
            // Intensity is progress over 100: 35 gives 0.35, and 100 gives 1.0.
            case 2:
                ((EditorBinding) ((EffectPanel) this.target).activity.binding).photoEditorView.setFilterIntensity(i / 100.0f);
                return;
            case 3:
                // Scale starts at 1: progress 0 gives 1.0, 50 gives 2.0 and 100 gives 3.0. Both
                // previews get the same scale on both axes so they stay matched.
                float f = 1.0f + (i / 50.0f);
                ArtLayout artLayout = (ArtLayout) this.target;
                artLayout.previewImageB.setScaleX(f);
                artLayout.previewImageA.setScaleX(f);
                artLayout.previewImageB.setScaleY(f);
                artLayout.previewImageA.setScaleY(f);
                return;
            case 4:
                View glowView = ((NeonLayout) this.target).glowView;
                // glowOverlay is static and shared by every NeonLayout. Both it and this layout's
                // glow view must exist, and both get the same alpha; for example, progress 60
                // gives 0.6.
                if (glowView != null && NeonLayout.glowOverlay != null) {
                    float f2 = i * 0.01f;
                    glowView.setAlpha(f2);
                    NeonLayout.glowOverlay.setAlpha(f2);
                }
                return;
            default:
                View wingView = ((WingLayout) this.target).wingView;
                // The wing view may be absent; alpha is progress times 0.01.
                if (wingView != null) {
                    wingView.setAlpha(i * 0.01f);
                }
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int currentKind = this.kind;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only kind 1 does work when the drag ends; every other kind returns.
        switch (this.kind) {
            case 0:
            default:
                return;
            case 1:
                ColoredImageView imageView = ((FilterListener) this.target).canvasView;
                // A fresh path drops any stroke in progress, and the brush cursor is hidden.
                imageView.currentPath = new Path();
                imageView.brushCursorVisible = false;
                // The eraser paint is rebuilt at the current brushSize; STROKE, the last style
                // set, is the one that takes effect.
                imageView.eraserPaint.setAntiAlias(true);
                imageView.eraserPaint.setDither(true);
                imageView.eraserPaint.setStyle(Paint.Style.FILL);
                imageView.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
                imageView.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
                imageView.eraserPaint.setStrokeWidth(imageView.brushSize);
                // Radius 15 blurs the eraser's edge, and DST_OUT then clears existing pixels under
                // the stroke instead of painting over them.
                imageView.eraserPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
                imageView.eraserPaint.setStrokeWidth(imageView.brushSize);
                imageView.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                imageView.eraserPaint.setStyle(Paint.Style.STROKE);
                // The brush paint gets the same width and round joins and caps but draws normally
                // with SRC_OVER.
                imageView.brushPaint.setAntiAlias(true);
                imageView.brushPaint.setDither(true);
                imageView.brushPaint.setStyle(Paint.Style.FILL);
                imageView.brushPaint.setStrokeJoin(Paint.Join.ROUND);
                imageView.brushPaint.setStrokeCap(Paint.Cap.ROUND);
                imageView.brushPaint.setStrokeWidth(imageView.brushSize);
                imageView.brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                imageView.brushPaint.setStyle(Paint.Style.STROKE);
                imageView.brushPaint.setStrokeWidth(imageView.brushSize);
                // Schedules a redraw so both new paints take effect.
                imageView.invalidate();
                return;
        }
    }
}
