/*
 * Turns a seek bar's progress into a brush setting on the editor's drawing view and writes the raw
 * progress into a panel label. The actionId fixed at construction chooses both the setting and the
 * label. Ids 0, 3 and 6 set brush size, and ids 1 and 4 set an opacity. Ids 2 and 5, and any other
 * id, set eraser size and then call brushEraser on the editor. Only progress changes act; touch
 * start and stop change nothing.
 */
package app.editor.adapter;

import android.widget.SeekBar;

import app.editor.brush.PhotoEditor;

import app.editor.brush.BrushDrawingView;

public final class BrushSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses the branch in onProgressChanged; any value outside 0 to 6, negatives included, takes
     * the default eraser branch.
     */
    public final int actionId;
    public final EditorPanels panel;

    public BrushSeekBarListener(EditorPanels panels, int i) {
        this.actionId = i;
        this.panel = panels;
    }

    private void onAngleChanged(SeekBar seekBar) {
    }

    private void onBrushSizeStart(SeekBar seekBar) {
    }

    private void onBrushSizeStop(SeekBar seekBar) {
    }

    private void onDensityChanged(SeekBar seekBar) {
    }

    private void onEraserSizeChanged(SeekBar seekBar) {
    }

    private void onFeatherChanged(SeekBar seekBar) {
    }

    private void onFlowChanged(SeekBar seekBar) {
    }

    private void onHardnessChanged(SeekBar seekBar) {
    }

    private void onJitterChanged(SeekBar seekBar) {
    }

    private void onMagicOpacityChanged(SeekBar seekBar) {
    }

    private void onOffsetChanged(SeekBar seekBar) {
    }

    private void onRoundnessChanged(SeekBar seekBar) {
    }

    private void onScatterChanged(SeekBar seekBar) {
    }

    private void onSmoothingChanged(SeekBar seekBar) {
    }

    private void onSpacingChanged(SeekBar seekBar) {
    }

    private void onSpreadChanged(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.actionId) {
            case 0: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                // Size is offset by 5, so progress 0 still yields size 5 and progress 20 yields
                // 25.
                float size = i + 5;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                // With no drawing view the setting is skipped, but the label below is still
                // updated.
                if (view != null) {
                    view.setBrushSize(size);
                }
                // The label shows the raw progress, not the offset size: progress 20 displays "20"
                // while the brush is 25.
                panels.filterTitle.setText(String.valueOf(i));
                return;
            }
            case 1: {
                EditorPanels panels = this.panel;
                BrushDrawingView view = (BrushDrawingView) panels.activity.photoEditor.brushDrawingView;
                if (view != null) {
                    // Maps progress onto the 0 to 255 range. Progress 50 gives 127.5, which the
                    // int cast truncates to 127, and 100 gives 255.
                    view.setPaintOpacity((int) (i / 100.0 * 255.0));
                }
                panels.filterSubtitle.setText(String.valueOf(i));
                return;
            }
            case 2: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                // Eraser size takes the progress unchanged, with no offset, so progress 0 gives
                // size 0.
                float size = i;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                if (view != null) {
                    view.setBrushEraserSize(size);
                }
                // brushEraser is called whether or not the drawing view was present, and only
                // after the size has been applied.
                panels.activity.photoEditor.brushEraser();
                panels.stickerValueText.setText(String.valueOf(i));
                return;
            }
            case 3: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                float size = i + 5;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                if (view != null) {
                    view.setBrushSize(size);
                }
                // Same size rule as id 0; only the label that receives the value differs.
                panels.magicBrushSubtitle.setText(String.valueOf(i));
                return;
            }
            case 4: {
                EditorPanels panels = this.panel;
                BrushDrawingView view = (BrushDrawingView) panels.activity.photoEditor.brushDrawingView;
                if (view != null) {
                    // Same 0 to 255 mapping as id 1, but it goes to the magic opacity instead of
                    // the paint opacity.
                    view.setMagicOpacity((int) (i / 100.0 * 255.0));
                }
                panels.durationText.setText(String.valueOf(i));
                return;
            }
            case 5: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                float size = i;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                if (view != null) {
                    view.setBrushEraserSize(size);
                }
                panels.activity.photoEditor.brushEraser();
                panels.stickerCaption.setText(String.valueOf(i));
                return;
            }
            case 6: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                float size = i + 5;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                if (view != null) {
                    view.setBrushSize(size);
                }
                panels.magicBrushSubtitleLabel.setText(String.valueOf(i));
                return;
            }
            // Every id not listed above ends here, so ids 7 and up behave exactly like 2 and 5
            // apart from the label they write.
            default: {
                EditorPanels panels = this.panel;
                PhotoEditor controller = panels.activity.photoEditor;
                float size = i;
                BrushDrawingView view = (BrushDrawingView) controller.brushDrawingView;
                if (view != null) {
                    view.setBrushEraserSize(size);
                }
                panels.activity.photoEditor.brushEraser();
                panels.stickerSubtitleLabel.setText(String.valueOf(i));
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        int i = this.actionId;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i = this.actionId;
    }
}
