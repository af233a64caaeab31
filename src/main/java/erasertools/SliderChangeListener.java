package erasertools;

import android.widget.SeekBar;

import com.belralin.app.editor.eraser.StickerEraseActivity;

/**
 * The sticker erase screen's sliders. Kinds 0-2 (the offset slider of each tool's panel, which the screen
 * sets to 150 plus the canvas offset) move the erase point that far above the finger; kind 3 sets the
 * brush size; kind 4 the colour tolerance of the auto (flood-fill) erase. Changes made while the screen
 * sets itself up are ignored.
 */
public final class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final StickerEraseActivity activity;
    public final int kind;

    public SliderChangeListener(StickerEraseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Skips the values the screen sets while it sets itself up, and any change that comes
        // before the canvas exists.
        if (activity.initializing || activity.eraseCanvas == null) {
            return;
        }
        switch (kind) {
            case 3:
                // Clamped so that a slider at 0 still gives a brush of size 1.
                activity.eraseCanvas.setBrushSize(Math.max(1, progress));
                return;
            case 4:
                activity.eraseCanvas.setTolerance(progress);
                return;
            default:
                // Kinds 0-2: progress 170 gives offset 20, and progress 100 gives -50.
                activity.eraseCanvas.setOffset(progress - 150);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
