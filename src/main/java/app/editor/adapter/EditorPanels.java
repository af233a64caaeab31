/*
 * Drives the photo editor's paint screen. The constructor builds a four-entry tool strip.
 * bindViews looks up every panel view and attaches the sliders, lists and buttons, and the show
 * methods prepare the filter, sticker and magic-brush panels. Button clicks return to onClick,
 * which dispatches on view id to apply, clear, undo or redo; undo and redo move whole batches of
 * strokes between the BrushDrawingView's two stacks. Back presses reach handleBackPressed, which
 * picks a branch from the activity's current mode. The state read and changed here is the
 * activity's currentMode and its PhotoEditor; this object holds view references, which stay null
 * until bindViews has run.
 */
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

import app.editor.brush.PhotoEditor;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.PhotoEditorStickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * Implements BackPressHandler so it can take back presses. It is also passed to setOnClickListener
 * in bindViews, so that interface has to include View.OnClickListener.
 */
public final class EditorPanels implements BackPressHandler {
    /**
     * Every view field is public and is filled only by bindViews. Before that call they are all
     * null, so setToolsVisible and the three show methods must not run earlier.
     */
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
    public ConstraintLayout mainPanel;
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
    /**
     * Adapter for the horizontal tool strip. It is created in the constructor and attached to
     * toolList in bindViews.
     */
    public final PanelAdapter toolAdapter;
    /**
     * Owning activity. The handlers below read and change its photoEditor, currentMode and
     * binding.
     */
    public final PhotoEditorActivity activity;

    /**
     * Builds the tool strip's data: a PanelAdapter of kind 0 holding four ToolItems. The order is
     * filter brush, sticker brush, magic brush, eraser, which is also their order in the strip.
     * The adapter's owner points back at this object.
     */
    public EditorPanels(PhotoEditorActivity photoEditorActivity) {
        PanelAdapter adapter = new PanelAdapter(0);
        ArrayList arrayList = new ArrayList<>();
        // PanelAdapter's constructor leaves items unset and getItemCount reads items.size(), so
        // the list has to be assigned before the adapter is attached.
        adapter.items = arrayList;
        adapter.owner = this;
        // Each entry pairs a label, a drawable resource id for its icon and the EditorMode kept in
        // ToolItem.tool.
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231081, EditorMode.FILTER_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131230959, EditorMode.STICKER_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231068, EditorMode.MAGIC_BRUSH));
        arrayList.add(new ToolItem(StringDecoder.decode(new byte[]{}, new byte[]{}), 2131231063, EditorMode.ERASER));
        toolAdapter = adapter;
        // Nothing in the constructor reads the activity. bindViews is the first method that needs
        // activity.photoEditor to be set.
        this.activity = photoEditorActivity;
    }

    /** Finds the paint panel's views (layout panel_paint) and joins their lists, sliders and buttons to the brushes. */
    public final void bindViews(View root) {
        durationText = root.findViewById(R.id.duration_text);
        brushSizeSeekBar = root.findViewById(R.id.brush_size_seek_bar);
        opacitySeekBar = root.findViewById(R.id.opacity_seek_bar);
        hardnessSeekBar = root.findViewById(R.id.hardness_seek_bar);
        filterOptionsLayout = root.findViewById(R.id.filter_options_layout);
        stickerOptionsLayout = root.findViewById(R.id.sticker_options_layout);
        magicBrushOptionsLayout = root.findViewById(R.id.magic_brush_options_layout);
        stickerContainerLayout = root.findViewById(R.id.sticker_container_layout);
        stickerPanelLayout = root.findViewById(R.id.sticker_panel_layout);
        stickerToolbarLayout = root.findViewById(R.id.sticker_toolbar_layout);
        magicBrushContainerLayout = root.findViewById(R.id.magic_brush_container_layout);
        magicBrushPanelLayout = root.findViewById(R.id.magic_brush_panel_layout);
        magicBrushToolbarLayout = root.findViewById(R.id.magic_brush_toolbar_layout);
        filterContainerLayout = root.findViewById(R.id.filter_container_layout);
        filterPanelLayout = root.findViewById(R.id.filter_panel_layout);
        filterToolbarLayout = root.findViewById(R.id.filter_toolbar_layout);
        filterList = root.findViewById(R.id.paint_filter_list);
        magicBrushList = root.findViewById(R.id.magic_brush_list);
        stickerList = root.findViewById(R.id.paint_sticker_list);
        stickerIconUndo = root.findViewById(R.id.sticker_icon_undo);
        stickerIconRedo = root.findViewById(R.id.sticker_icon_redo);
        stickerIconClear = root.findViewById(R.id.sticker_icon_clear);
        magicBrushIconUndo = root.findViewById(R.id.magic_brush_icon_undo);
        stickerIconFlip = root.findViewById(R.id.sticker_icon_flip);
        magicBrushIconRedo = root.findViewById(R.id.magic_brush_icon_redo);
        filterIconUndo = root.findViewById(R.id.filter_icon_undo);
        filterIconRedo = root.findViewById(R.id.filter_icon_redo);
        toolList = root.findViewById(R.id.paint_tool_list);
        filterIconClear = root.findViewById(R.id.filter_icon_clear);
        mainPanel = root.findViewById(R.id.paint_main_panel);
        stickerTitle = root.findViewById(R.id.sticker_title);
        stickerIconPrimary = root.findViewById(R.id.sticker_icon_primary);
        filterIconPrimary = root.findViewById(R.id.filter_icon_primary);
        filterIconSecondary = root.findViewById(R.id.filter_icon_secondary);
        filterTitle = root.findViewById(R.id.filter_title);
        filterSubtitle = root.findViewById(R.id.filter_subtitle);
        magicBrushSubtitle = root.findViewById(R.id.magic_brush_subtitle);
        filterIntensitySeekBar = root.findViewById(R.id.filter_intensity_seek_bar);
        magicBrushSizeSeekBar = root.findViewById(R.id.magic_brush_size_seek_bar);
        magicBrushStrengthSeekBar = root.findViewById(R.id.magic_brush_strength_seek_bar);
        magicBrushTitle = root.findViewById(R.id.magic_brush_title);
        magicBrushIconPrimary = root.findViewById(R.id.magic_brush_icon_primary);
        magicBrushIconSecondary = root.findViewById(R.id.magic_brush_icon_secondary);
        magicBrushSubtitleLabel = root.findViewById(R.id.magic_brush_subtitle_label);
        stickerSubtitleLabel = root.findViewById(R.id.sticker_subtitle_label);
        stickerSizeSeekBar = root.findViewById(R.id.sticker_size_seek_bar);
        stickerRotationSeekBar = root.findViewById(R.id.sticker_rotation_seek_bar);
        magicBrushValueText = root.findViewById(R.id.magic_brush_value_text);
        magicBrushIconTertiary = root.findViewById(R.id.magic_brush_icon_tertiary);
        magicBrushIconQuaternary = root.findViewById(R.id.magic_brush_icon_quaternary);
        magicBrushIconQuinary = root.findViewById(R.id.magic_brush_icon_quinary);
        stickerValueText = root.findViewById(R.id.sticker_value_text);
        stickerCaption = root.findViewById(R.id.sticker_caption);
        // One BrushDrawingView is handed to both StyleAdapters and to the MagicBrushAdapter. If
        // activity.photoEditor does not exist yet, this line throws a NullPointerException.
        BrushDrawingView brushView = activity.photoEditor.brushDrawingView;
        // Every list here uses a horizontal LinearLayoutManager that is not reversed (third
        // argument false).
        toolList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        toolList.setAdapter(toolAdapter);
        filterList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The filter and sticker lists get the same three pattern drawables, in opposite order.
        filterList.setAdapter(new StyleAdapter(brushView, R.drawable.brush_pattern_1, R.drawable.brush_pattern_2, R.drawable.brush_pattern_3));
        stickerList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Reverse order of the filter list: pattern 3, 2, 1.
        stickerList.setAdapter(new StyleAdapter(brushView, R.drawable.brush_pattern_3, R.drawable.brush_pattern_2, R.drawable.brush_pattern_1));
        magicBrushList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        magicBrushList.setAdapter(new MagicBrushAdapter(activity, brushView));
        // Each of the eight sliders gets its own BrushSeekBarListener. The second argument, 0 to
        // 7, tells the sliders apart, and every listener gets this panel as its first argument.
        filterIntensitySeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 0));
        magicBrushSizeSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 1));
        magicBrushStrengthSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 2));
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 3));
        opacitySeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 4));
        hardnessSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 5));
        stickerSizeSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 6));
        stickerRotationSeekBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 7));
        // Eight icons get ToolClickListeners numbered 0 to 7. Each index is tied to the view it is
        // set on, not to the order of the fields, so keep the pairs together when editing.
        magicBrushIconQuaternary.setOnClickListener(new ToolClickListener(this, 0));
        filterIconSecondary.setOnClickListener(new ToolClickListener(this, 1));
        stickerIconPrimary.setOnClickListener(new ToolClickListener(this, 2));
        filterIconPrimary.setOnClickListener(new ToolClickListener(this, 3));
        magicBrushIconSecondary.setOnClickListener(new ToolClickListener(this, 4));
        magicBrushIconPrimary.setOnClickListener(new ToolClickListener(this, 5));
        magicBrushIconQuinary.setOnClickListener(new ToolClickListener(this, 6));
        magicBrushIconTertiary.setOnClickListener(new ToolClickListener(this, 7));
        // Eleven views route to onClick, which tells them apart by id: three panel apply buttons,
        // three undo, three redo and two clear icons. If any id is missing from root, findViewById
        // returns null and setOnClickListener throws.
        for (View view : new View[]{root.findViewById(R.id.paint_magic_apply), root.findViewById(R.id.paint_filter_apply),
                root.findViewById(R.id.paint_sticker_apply), filterIconUndo, stickerIconUndo, magicBrushIconUndo,
                filterIconRedo, stickerIconRedo, magicBrushIconRedo, filterIconClear, stickerIconClear}) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Returns true and handles the press when the current mode's ordinal is 18 to 23. Any other
     * mode returns false and nothing changes.
     */
    public final boolean handleBackPressed() {
        PhotoEditorActivity ac = activity;
        // The cases are EditorMode ordinals, so they depend on the enum's declaration order.
        // Inserting or reordering constants changes which branch runs.
        switch (ac.currentMode.ordinal()) {
            // Ordinal 18 logs an analytics event and slides the main panel down. It then returns
            // to NONE without calling clearAllViews or changing brush drawing.
            case 18:
                {
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ac.viewSlideDown(mainPanel);
                    ac.currentMode = EditorMode.NONE;
                    return true;
                }
            // Ordinals 19, 21 and 22 close the sticker, filter and magic-brush panels. Each brings
            // the tools layout back, slides its panel down, hides its toolbar icons, turns brush
            // drawing off, clears the PhotoEditor's views and sets the mode to NONE.
            case 19:
                ac.refreshViews();
                ac.viewSlideUp(((EditorBinding) ac.binding).toolsLayout);
                ac.viewSlideDown(stickerPanelLayout);
                // Visibility 8 is View.GONE, so the icons also give up their layout space.
                stickerIconFlip.setVisibility(8);
                stickerIconUndo.setVisibility(8);
                stickerIconRedo.setVisibility(8);
                ac.refreshViews();
                stickerToolbarLayout.setVisibility(8);
                // Brush drawing is switched off before clearAllViews and before the mode is reset
                // to NONE.
                ac.photoEditor.setBrushDrawingMode(false);
                ac.showMainTools();
                ac.photoEditor.clearAllViews();
                ac.refreshViews();
                ac.currentMode = EditorMode.NONE;
                ac.showMainTools();
                return true;
            // Ordinals 20 and 23 are closed by the activity's own closeTool.
            case 20:
            case 23:
                ac.closeTool();
                return true;
            case 21:
                ac.refreshViews();
                ac.viewSlideUp(((EditorBinding) ac.binding).toolsLayout);
                ac.viewSlideDown(filterPanelLayout);
                filterIconClear.setVisibility(8);
                filterIconRedo.setVisibility(8);
                filterIconUndo.setVisibility(8);
                filterToolbarLayout.setVisibility(8);
                ac.refreshViews();
                ac.photoEditor.setBrushDrawingMode(false);
                ac.showMainTools();
                ac.photoEditor.clearAllViews();
                ac.refreshViews();
                ac.currentMode = EditorMode.NONE;
                ac.showMainTools();
                return true;
            case 22:
                ac.refreshViews();
                ac.viewSlideUp(((EditorBinding) ac.binding).toolsLayout);
                ac.viewSlideDown(magicBrushPanelLayout);
                magicBrushIconRedo.setVisibility(8);
                magicBrushIconUndo.setVisibility(8);
                magicBrushToolbarLayout.setVisibility(8);
                ac.refreshViews();
                ac.photoEditor.setBrushDrawingMode(false);
                ac.showMainTools();
                ac.photoEditor.clearAllViews();
                ac.refreshViews();
                ac.currentMode = EditorMode.NONE;
                ac.showMainTools();
                return true;
            // Any other mode is left to the caller.
            default:
                return false;
        }
    }

    /**
     * true shows the nine flip, undo, redo and clear icons with View.VISIBLE (0); false removes
     * them from layout with View.GONE (8). The magic-brush panel contributes only undo and redo to
     * this set.
     */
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

    /**
     * Opens the sticker list: it hides the options layout, shows the list at the top with entry 0
     * selected, and puts the PhotoEditor into brush mode 2 with drawing on. It also sets the size
     * slider to 20, hides the rotation slider and sets the title text and icons on the
     * magicBrushTitle and magicBrushIcon views.
     */
    public final void showStickerPanel() {
        stickerOptionsLayout.setVisibility(8);
        stickerList.setVisibility(0);
        stickerList.scrollToPosition(0);
        // getAdapter returns null if no adapter was attached; both checks guard that case.
        // notifyDataSetChanged rebinds every row so each one sees the new selectedPosition.
        StyleAdapter stickerAdapter = (StyleAdapter) stickerList.getAdapter();
        if (stickerAdapter != null) {
            stickerAdapter.selectedPosition = 0;
        }
        if (stickerAdapter != null) {
            stickerAdapter.notifyDataSetChanged();
        }
        PhotoEditorActivity activity = this.activity;
        // The three show methods use brush mode 1 for filters, 2 for stickers and 3 for the magic
        // brush, each set before drawing is enabled.
        activity.photoEditor.setBrushMode(2);
        activity.photoEditor.setBrushDrawingMode(true);
        // SeekBar.setProgress reports a changed value to the listener set in bindViews, with
        // fromUser false. It only does so when 20 differs from the current progress.
        stickerSizeSeekBar.setProgress(20);
        stickerRotationSeekBar.setVisibility(8);
        stickerSizeSeekBar.setVisibility(0);
        stickerSubtitleLabel.setVisibility(8);
        magicBrushSubtitleLabel.setVisibility(0);
        magicBrushTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        magicBrushIconPrimary.setImageResource(2131230953);
        magicBrushIconSecondary.setImageResource(2131231002);
    }

    /**
     * Opens the filter list the same way, with brush mode 1. Only the intensity slider stays
     * visible; the magic-brush size and strength sliders are hidden. It also updates filterTitle,
     * stickerTitle and the two filter icons.
     */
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
        activity.photoEditor.setBrushMode(1);
        activity.photoEditor.setBrushDrawingMode(true);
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

    /**
     * Opens the magic-brush list with brush mode 3. Before the adapter is reset, it makes the
     * first entry from MagicBrushAdapter.getMagicBrushes the BrushDrawingView's current brush, so
     * the drawing brush and the selected row both start at position 0.
     */
    public final void showMagicBrushPanel() {
        magicBrushOptionsLayout.setVisibility(8);
        magicBrushList.setVisibility(0);
        magicBrushList.scrollToPosition(0);
        PhotoEditorActivity activity = this.activity;
        PhotoEditor temp = activity.photoEditor;
        // If getMagicBrushes returns an empty list, get(0) throws.
        MagicBrush magicBrush = (MagicBrush) MagicBrushAdapter.getMagicBrushes(activity).get(0);
        ((BrushDrawingView) temp.brushDrawingView).setCurrentMagicBrush(magicBrush);
        MagicBrushAdapter magicAdapter = (MagicBrushAdapter) magicBrushList.getAdapter();
        if (magicAdapter != null) {
            magicAdapter.selectedPosition = 0;
        }
        magicBrushList.scrollToPosition(0);
        if (magicAdapter != null) {
            magicAdapter.notifyDataSetChanged();
        }
        activity.photoEditor.setBrushMode(3);
        activity.photoEditor.setBrushDrawingMode(true);
        // This panel uses the general brushSizeSeekBar at 20; hardness and opacity are hidden.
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

    /**
     * Dispatches on the view id: three ids apply a panel, three clear, three redo and three undo.
     * Any other id does nothing, and the Bundle is used only by the apply branches.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        int id = view.getId();
        PhotoEditorActivity activity = this.activity;
        switch (id) {
            // Apply branch: it logs an event with two string parameters, shows the loading
            // indicator and runs a ViewSlideRunnable, then returns the mode to NONE. The other two
            // apply branches pass index 1 and 0 instead of 2. Clicks arrive on the UI thread, so
            // runOnUiThread runs the runnable at once, before refreshViews and the mode reset.
            case 2131362287:
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.showLoading(true);
                activity.runOnUiThread(new ViewSlideRunnable(this, 2));
                activity.refreshViews();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362359:
            case 2131362360:
            case 2131362361:
                // All three clear ids only call the PhotoEditor's clearAllViews and then leave the
                // switch.
                activity.photoEditor.clearAllViews();
                break;
            case 2131362414:
            case 2131362415:
            case 2131362416:
                {
                    // Redo: bring back the last batch of strokes that was undone
                    BrushDrawingView c = (BrushDrawingView) activity.photoEditor.brushDrawingView;
                    if (c != null) {
                        // Each stack entry is a whole List of DrawItems, so one redo restores a
                        // batch. For example, drawItems [a, b] with redo stack [[c]] becomes
                        // drawItems [a, b, c], and [c] goes back onto the undo stack.
                        Stack stack = c.redoStack;
                        if (!stack.empty()) {
                            List strokes = (List) stack.pop();
                            // Items are pushed in list order, so the restored strokes keep their
                            // drawing order.
                            for (DrawItem item : (List<DrawItem>) strokes) {
                                c.drawItems.push(item);
                            }
                            c.undoStack.push(strokes);
                            // invalidate makes the view redraw with the changed drawItems.
                            c.invalidate();
                        }
                        // The listener is told of an added view even when the redo stack was empty
                        // and nothing was restored.
                        BrushViewChangeListener listener = c.changeListener;
                        if (listener != null) {
                            listener.onViewAdd(c);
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
                activity.runOnUiThread(new ViewSlideRunnable(this, 1));
                activity.refreshViews();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362428:
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.showLoading(true);
                activity.runOnUiThread(new ViewSlideRunnable(this, 0));
                activity.refreshViews();
                activity.currentMode = EditorMode.NONE;
                return;
            case 2131362463:
            case 2131362464:
            case 2131362465:
                {
                    // Undo: move the last batch of strokes onto the redo stack
                    BrushDrawingView c = (BrushDrawingView) activity.photoEditor.brushDrawingView;
                    if (c != null) {
                        // Example: undo stack [[a], [b, c]] with drawItems [a, b, c] pops [b, c].
                        // That leaves drawItems [a] and pushes [b, c] onto the redo stack, so a
                        // later redo brings both back together. An empty undo stack changes
                        // nothing.
                        Stack undoStack = c.undoStack;
                        if (!undoStack.empty()) {
                            List strokes = (List) undoStack.pop();
                            c.redoStack.push(strokes);
                            // removeAll drops every element of drawItems that equals one in the
                            // popped batch.
                            c.drawItems.removeAll(strokes);
                            c.invalidate();
                        }
                        // The listener is cast to PhotoEditor. Any other listener type makes this
                        // branch throw ClassCastException.
                        BrushViewChangeListener listener = c.changeListener;
                        if (listener != null) {
                            PhotoEditor editor = (PhotoEditor) listener;
                            ArrayList addedViews = (ArrayList) editor.addedViews;
                            // Separately from the stroke stacks, the newest entry of the editor's
                            // addedViews moves to redoViews. It is detached from the parent view
                            // unless it is the BrushDrawingView, which stays attached.
                            if (addedViews.size() > 0) {
                                View removedView = (View) addedViews.remove(addedViews.size() - 1);
                                if (!(removedView instanceof BrushDrawingView)) {
                                    ((PhotoEditorStickerView) editor.parentView).removeView(removedView);
                                }
                                ((ArrayList) editor.redoViews).add(removedView);
                            }
                            if ((PhotoEditorActivity) editor.activity != null) {
                                addedViews.size();
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                PhotoEditorActivity editorActivity = (PhotoEditorActivity) editor.activity;
                                ViewType viewType = ViewType.BRUSH;
                                addedViews.size();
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
