/*
 * Handles taps on the editor's tool buttons, with actionId choosing the action. Ids 2 and 5, and
 * any id that is not a named case, open the filter, sticker or magic-brush panel. The other ids
 * choose a tool inside a panel: they set a brush mode with drawing on, or call brushEraser, then
 * preset one seek bar. They leave only that bar and one value label visible and reset the panel's
 * title and icons. Each label made visible is the one BrushSeekBarListener writes for the matching
 * setting.
 */
package app.editor.adapter;

import android.view.View;

import com.belralin.app.editor.PhotoEditorActivity;

import strings.StringDecoder;

public final class ToolClickListener implements View.OnClickListener {
    public final int actionId;
    public final EditorPanels panel;

    public ToolClickListener(EditorPanels panels, int i) {
        this.actionId = i;
        this.panel = panels;
    }

    @Override
    public final void onClick(View view) {
        EditorPanels panels = this.panel;
        switch (this.actionId) {
            case 0:
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. This branch selects brush mode
                // 3 in the magic-brush panel.
                panels.magicBrushOptionsLayout.setVisibility(8);
                PhotoEditorActivity activity = panels.activity;
                activity.photoEditor.setBrushMode(3);
                // setProgress notifies the bar's change listener when the value actually changes,
                // so any attached listener also receives this preset.
                panels.opacitySeekBar.setProgress(100);
                activity.photoEditor.setBrushDrawingMode(true);
                panels.hardnessSeekBar.setVisibility(8);
                panels.opacitySeekBar.setVisibility(0);
                panels.brushSizeSeekBar.setVisibility(8);
                panels.stickerCaption.setVisibility(8);
                panels.magicBrushSubtitle.setVisibility(8);
                // durationText is the label BrushSeekBarListener id 4 writes its opacity value
                // into.
                panels.durationText.setVisibility(0);
                panels.magicBrushValueText.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // Cases 0 and 6 set the same three icon views, so whichever case ran last decides
                // what they show.
                panels.magicBrushIconTertiary.setImageResource(2131230952);
                panels.magicBrushIconQuaternary.setImageResource(2131231070);
                panels.magicBrushIconQuinary.setImageResource(2131231002);
                return;
            // Filter panel with the eraser: the strength bar is preset to 20 and shown together
            // with stickerValueText, the label written by BrushSeekBarListener id 2.
            case 1:
                panels.filterOptionsLayout.setVisibility(0);
                panels.filterList.setVisibility(0);
                panels.activity.photoEditor.brushEraser();
                panels.magicBrushStrengthSeekBar.setProgress(20);
                panels.magicBrushStrengthSeekBar.setVisibility(0);
                panels.magicBrushSizeSeekBar.setVisibility(8);
                panels.filterIntensitySeekBar.setVisibility(8);
                panels.stickerValueText.setVisibility(0);
                panels.filterTitle.setVisibility(8);
                panels.filterSubtitle.setVisibility(8);
                panels.stickerTitle.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                panels.stickerIconPrimary.setImageResource(2131230952);
                panels.filterIconPrimary.setImageResource(2131231069);
                panels.filterIconSecondary.setImageResource(2131231003);
                return;
            case 2:
                panels.showFilterPanel();
                return;
            // Filter panel with brush mode 1 and drawing on: the size bar is preset to 100 and
            // shown together with filterSubtitle, which BrushSeekBarListener id 1 fills.
            case 3:
                panels.filterOptionsLayout.setVisibility(8);
                panels.activity.photoEditor.setBrushMode(1);
                panels.activity.photoEditor.setBrushDrawingMode(true);
                panels.magicBrushSizeSeekBar.setProgress(100);
                panels.magicBrushStrengthSeekBar.setVisibility(8);
                panels.magicBrushSizeSeekBar.setVisibility(0);
                panels.filterIntensitySeekBar.setVisibility(8);
                panels.stickerValueText.setVisibility(8);
                panels.filterTitle.setVisibility(8);
                panels.filterSubtitle.setVisibility(0);
                panels.stickerTitle.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                panels.stickerIconPrimary.setImageResource(2131230952);
                panels.filterIconPrimary.setImageResource(2131231070);
                panels.filterIconSecondary.setImageResource(2131231002);
                return;
            // Sticker panel with the eraser: the rotation bar is preset to 20 and shown together
            // with stickerSubtitleLabel, which the default BrushSeekBarListener branch fills.
            case 4:
                panels.stickerOptionsLayout.setVisibility(0);
                panels.stickerList.setVisibility(0);
                panels.activity.photoEditor.brushEraser();
                panels.stickerRotationSeekBar.setProgress(20);
                panels.stickerRotationSeekBar.setVisibility(0);
                panels.stickerSizeSeekBar.setVisibility(8);
                panels.stickerSubtitleLabel.setVisibility(0);
                panels.magicBrushSubtitleLabel.setVisibility(8);
                panels.magicBrushTitle.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                panels.magicBrushIconPrimary.setImageResource(2131230952);
                panels.magicBrushIconSecondary.setImageResource(2131231003);
                return;
            case 5:
                panels.showStickerPanel();
                return;
            // Magic-brush panel with the eraser: the hardness bar is preset to 20 and shown
            // together with stickerCaption, the label written by BrushSeekBarListener id 5.
            case 6:
                panels.magicBrushOptionsLayout.setVisibility(0);
                panels.magicBrushList.setVisibility(0);
                panels.activity.photoEditor.brushEraser();
                panels.hardnessSeekBar.setProgress(20);
                panels.hardnessSeekBar.setVisibility(0);
                panels.opacitySeekBar.setVisibility(8);
                panels.brushSizeSeekBar.setVisibility(8);
                panels.stickerCaption.setVisibility(0);
                panels.magicBrushSubtitle.setVisibility(8);
                panels.durationText.setVisibility(8);
                panels.magicBrushValueText.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                panels.magicBrushIconTertiary.setImageResource(2131230952);
                panels.magicBrushIconQuaternary.setImageResource(2131231069);
                panels.magicBrushIconQuinary.setImageResource(2131231003);
                return;
            // Any id not listed, negatives included, opens the magic-brush panel.
            default:
                panels.showMagicBrushPanel();
                return;
        }
    }
}
