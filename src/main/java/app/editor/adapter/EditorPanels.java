package app.editor.adapter;

import app.editor.handlers.BackPressHandler;

import databinding.EditorBinding;

import analytics.EventLogger;

import strings.StringDecoder;

import app.editor.callback.EditorMode;

import app.util.MagicBrushAdapter;

import app.editor.style.StyleAdapter;

import app.editor.brush.BrushDrawingView;
import app.editor.brush.BrushViewChangeListener;
import app.editor.brush.DrawItem;
import app.editor.brush.MagicBrush;
import app.editor.brush.ViewType;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.t1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

public final class EditorPanels implements BackPressHandler {
    public TextView durationText;
    public SeekBar brushSizeSeekBar;
    public SeekBar opacitySeekBar;
    public SeekBar hardnessSeekBar;
    public RelativeLayout filterOptionsLayout;
    public RelativeLayout stickerOptionsLayout;
    public RelativeLayout magicBrushOptionsLayout;
    public ConstraintLayout stickerContainerLayout;
    public ConstraintLayout stickerPanelLayout;
    public ConstraintLayout stickerToolbarLayout;
    public ConstraintLayout magicBrushContainerLayout;
    public ConstraintLayout magicBrushPanelLayout;
    public ConstraintLayout magicBrushToolbarLayout;
    public ConstraintLayout filterContainerLayout;
    public ConstraintLayout filterPanelLayout;
    public ConstraintLayout filterToolbarLayout;
    public RecyclerView filterList;
    public RecyclerView magicBrushList;
    public RecyclerView stickerList;
    public ImageView stickerIconUndo;
    public ImageView stickerIconRedo;
    public ImageView stickerIconClear;
    public ImageView magicBrushIconUndo;
    public ImageView stickerIconFlip;
    public ImageView magicBrushIconRedo;
    public ImageView filterIconUndo;
    public ImageView filterIconRedo;
    public RecyclerView toolList;
    public ImageView filterIconClear;
    public ConstraintLayout toolPanel;
    public TextView stickerTitle;
    public ImageView stickerIconPrimary;
    public ImageView filterIconPrimary;
    public ImageView filterIconSecondary;
    public TextView filterTitle;
    public TextView filterSubtitle;
    public TextView magicBrushSubtitle;
    public SeekBar filterIntensitySeekBar;
    public SeekBar magicBrushSizeSeekBar;
    public SeekBar magicBrushStrengthSeekBar;
    public TextView magicBrushTitle;
    public ImageView magicBrushIconPrimary;
    public ImageView magicBrushIconSecondary;
    public TextView magicBrushSubtitleLabel;
    public TextView stickerSubtitleLabel;
    public SeekBar stickerSizeSeekBar;
    public SeekBar stickerRotationSeekBar;
    public TextView magicBrushValueText;
    public ImageView magicBrushIconTertiary;
    public ImageView magicBrushIconQuaternary;
    public ImageView magicBrushIconQuinary;
    public TextView stickerValueText;
    public TextView stickerCaption;
    public final PanelAdapter toolAdapter;
    public final PhotoEditorActivity activity;

    public EditorPanels(PhotoEditorActivity photoEditorActivity) {
        PanelAdapter adapter = new PanelAdapter(0);
        ArrayList arrayList = new ArrayList<>();
        adapter.items = arrayList;
        adapter.owner = this;
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231081, EditorMode.FILTER_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131230959, EditorMode.STICKER_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231068, EditorMode.MAGIC_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231063, EditorMode.ERASER));
        toolAdapter = adapter;
        this.activity = photoEditorActivity;
    }

    public final boolean handleBackPressed() {
        PhotoEditorActivity ac = activity;
        switch (ac.currentMode.ordinal()) {
            case 18:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ac.viewSlideDown(toolPanel);
                    ac.currentMode = EditorMode.NONE;
                    return true;
                }
            case 19:
                ac.refreshEditorState();
                ac.viewSlideUp(((EditorBinding) ac.binding).bottomToolbar);
                ac.viewSlideDown(stickerPanelLayout);
                stickerIconFlip.setVisibility(8);
                stickerIconUndo.setVisibility(8);
                stickerIconRedo.setVisibility(8);
                ac.refreshEditorState();
                stickerToolbarLayout.setVisibility(8);
                ac.photoEditor.e(false);
                ac.resetEditorTool();
                ac.photoEditor.b();
                ac.refreshEditorState();
                ac.currentMode = EditorMode.NONE;
                ac.showMainToolbar();
                return true;
            case 20:
            case 23:
                ac.closeActiveTool();
                return true;
            case 21:
                ac.refreshEditorState();
                ac.viewSlideUp(((EditorBinding) ac.binding).bottomToolbar);
                ac.viewSlideDown(filterPanelLayout);
                filterIconClear.setVisibility(8);
                filterIconRedo.setVisibility(8);
                filterIconUndo.setVisibility(8);
                filterToolbarLayout.setVisibility(8);
                ac.refreshEditorState();
                ac.photoEditor.e(false);
                ac.resetEditorTool();
                ac.photoEditor.b();
                ac.refreshEditorState();
                ac.currentMode = EditorMode.NONE;
                ac.showMainToolbar();
                return true;
            case 22:
                ac.refreshEditorState();
                ac.viewSlideUp(((EditorBinding) ac.binding).bottomToolbar);
                ac.viewSlideDown(magicBrushPanelLayout);
                magicBrushIconRedo.setVisibility(8);
                magicBrushIconUndo.setVisibility(8);
                magicBrushToolbarLayout.setVisibility(8);
                ac.refreshEditorState();
                ac.photoEditor.e(false);
                ac.resetEditorTool();
                ac.photoEditor.b();
                ac.refreshEditorState();
                ac.currentMode = EditorMode.NONE;
                ac.showMainToolbar();
                return true;
            default:
                return false;
        }
    }

    public final void setToolsVisible(boolean visible) {
        int vis;
        if (!visible) {
            vis = 8;
        } else {
            vis = 0;
        }
        stickerIconFlip.setVisibility(vis);
        stickerIconUndo.setVisibility(vis);
        stickerIconRedo.setVisibility(vis);
        stickerIconClear.setVisibility(vis);
        magicBrushIconRedo.setVisibility(vis);
        magicBrushIconUndo.setVisibility(vis);
        filterIconUndo.setVisibility(vis);
        filterIconClear.setVisibility(vis);
        filterIconRedo.setVisibility(vis);
    }

    public final void showStickerPanel() {
        stickerOptionsLayout.setVisibility(8);
        stickerList.setVisibility(0);
        stickerList.scrollToPosition(0);
        StyleAdapter stickerAdapter = (StyleAdapter) stickerList.getAdapter();
        if (stickerAdapter != null) {
            stickerAdapter.selectedPosition = 0;
        }
        if (stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        }
        PhotoEditorActivity activity = this.activity;
        activity.photoEditor.f(2);
        activity.photoEditor.e(true);
        stickerSizeSeekBar.setProgress(20);
        stickerRotationSeekBar.setVisibility(8);
        stickerSizeSeekBar.setVisibility(0);
        stickerSubtitleLabel.setVisibility(8);
        magicBrushSubtitleLabel.setVisibility(0);
        magicBrushTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        magicBrushIconPrimary.setImageResource(2131230953);
        magicBrushIconSecondary.setImageResource(2131231002);
    }

    public final void showFilterPanel() {
        filterOptionsLayout.setVisibility(8);
        filterList.setVisibility(0);
        filterList.scrollToPosition(0);
        StyleAdapter filterAdapter = (StyleAdapter) filterList.getAdapter();
        if (filterAdapter != null) {
            filterAdapter.selectedPosition = 0;
        }
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
        PhotoEditorActivity activity = this.activity;
        activity.photoEditor.f(1);
        activity.photoEditor.e(true);
        filterIntensitySeekBar.setProgress(20);
        magicBrushStrengthSeekBar.setVisibility(8);
        magicBrushSizeSeekBar.setVisibility(8);
        filterIntensitySeekBar.setVisibility(0);
        magicBrushSubtitle.setVisibility(8);
        filterTitle.setVisibility(0);
        filterSubtitle.setVisibility(8);
        stickerTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stickerIconPrimary.setImageResource(2131230953);
        filterIconPrimary.setImageResource(2131231069);
        filterIconSecondary.setImageResource(2131231002);
    }

    public final void showMagicBrushPanel() {
        magicBrushOptionsLayout.setVisibility(8);
        magicBrushList.setVisibility(0);
        magicBrushList.scrollToPosition(0);
        PhotoEditorActivity activity = this.activity;
        t1_2 temp = activity.photoEditor;
        MagicBrush magicBrush = (MagicBrush) MagicBrushAdapter.getMagicBrushes(activity).get(0);
        ((BrushDrawingView) temp.c).setCurrentMagicBrush(magicBrush);
        MagicBrushAdapter magicAdapter = (MagicBrushAdapter) magicBrushList.getAdapter();
        if (magicAdapter != null) {
            magicAdapter.selectedPosition = 0;
        }
        magicBrushList.scrollToPosition(0);
        if (magicAdapter != null) {
            magicAdapter.notifyDataSetChanged();
        }
        activity.photoEditor.f(3);
        activity.photoEditor.e(true);
        brushSizeSeekBar.setProgress(20);
        hardnessSeekBar.setVisibility(8);
        opacitySeekBar.setVisibility(8);
        brushSizeSeekBar.setVisibility(0);
        durationText.setVisibility(8);
        stickerValueText.setVisibility(0);
        stickerCaption.setVisibility(8);
        magicBrushValueText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        magicBrushIconTertiary.setImageResource(2131230953);
        magicBrushIconQuaternary.setImageResource(2131231069);
        magicBrushIconQuinary.setImageResource(2131231002);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        PhotoEditorActivity activity = this.activity;
        switch (id) {
            case 2131362287:
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.showLoading(true);
                activity.runOnUiThread(new PanelActionRunnable(this, 2));
                activity.refreshEditorState();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362359:
            case 2131362360:
            case 2131362361:
                activity.photoEditor.b();
                break;
            case 2131362414:
            case 2131362415:
            case 2131362416:
                {
                    // Redo: bring back the last batch of strokes that was undone
                    BrushDrawingView c = (BrushDrawingView) activity.photoEditor.c;
                    if (c != null) {
                        Stack stack = c.redoStack;
                        if (!stack.empty()) {
                            List strokes = (List) stack.pop();
                            for (DrawItem item : (List<DrawItem>) strokes) {
                                c.drawItems.push(item);
                            }
                            c.undoStack.push(strokes);
                            c.invalidate();
                        }
                        BrushViewChangeListener listener = c.changeListener;
                        if (listener != null) {
                            ((t1_2) listener).c(c);
                        }
                        stack.empty();
                    }
                    return;
                }
            case 2131362427:
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.showLoading(true);
                activity.runOnUiThread(new PanelActionRunnable(this, 1));
                activity.refreshEditorState();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362428:
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.showLoading(true);
                activity.runOnUiThread(new PanelActionRunnable(this, 0));
                activity.refreshEditorState();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362463:
            case 2131362464:
            case 2131362465:
                {
                    // Undo: move the last batch of strokes onto the redo stack
                    BrushDrawingView c = (BrushDrawingView) activity.photoEditor.c;
                    if (c != null) {
                        Stack undoStack = c.undoStack;
                        if (!undoStack.empty()) {
                            List strokes = (List) undoStack.pop();
                            c.redoStack.push(strokes);
                            c.drawItems.removeAll(strokes);
                            c.invalidate();
                        }
                        BrushViewChangeListener listener = c.changeListener;
                        if (listener != null) {
                            t1_2 editor = (t1_2) listener;
                            ArrayList addedViews = (ArrayList) editor.a;
                            if (addedViews.size() > 0) {
                                View removedView = (View) addedViews.remove(addedViews.size() - 1);
                                if (!(removedView instanceof BrushDrawingView)) {
                                    ((PhotoEditorStickerView) editor.f).removeView(removedView);
                                }
                                ((ArrayList) editor.g).add(removedView);
                            }
                            if ((PhotoEditorActivity) editor.e != null) {
                                addedViews.size();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                PhotoEditorActivity editorActivity = (PhotoEditorActivity) editor.e;
                                ViewType viewType = ViewType.BRUSH;
                                addedViews.size();
                                editorActivity.getClass();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                Objects.toString(viewType);
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        }
                        undoStack.empty();
                    }
                    return;
                }
            default:
                break;
        }
    }
}
