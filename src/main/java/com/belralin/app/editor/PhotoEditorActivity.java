/*
 * Builds the editor's whole screen in onCreate: it reads the request from the intent, sets how
 * saving will work, connects the canvas to a PhotoEditor, fills the tool menu and wires every tool
 * controller to its views before it starts loading the picture. Tools set currentMode, and each
 * tool's result comes in through applyBitmap, which adds it to the canvas history and refreshes
 * the undo and redo buttons. A back press asks each tool's handler in turn, then leaves the open
 * mode, and only then offers to leave the editor. closeTool, showMainTools and hideMainTools move
 * the main tool bar with the shared slide animations.
 */
package com.belralin.app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.db.entity.WorkEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;

import app.bitmap.BitmapLoadTask;
import app.bitmap.EditorViewHolder;
import app.bitmap.SeekBarListener;
import app.collage.listeners.ActionClickListener;
import app.collage.listeners.BottomSheetActionListener;
import app.editor.adapter.EditorPanels;
import app.editor.brush.PhotoEditor;
import app.editor.callback.BitmapViewHolder;
import app.editor.callback.BottomSheetAction;
import app.editor.callback.CompareTouchListener;
import app.editor.callback.EditorClickListener;
import app.editor.callback.EditorLayoutRunnable;
import app.editor.callback.EditorMode;
import app.editor.callback.FileImageLoadCallback;
import app.editor.callback.MenuAdapter;
import app.editor.callback.MenuItem;
import app.editor.callback.SaveMode;
import app.editor.filter.EffectPanel;
import app.editor.filter.TabClickListener;
import app.editor.panel.FilterPanel;
import app.editor.tasks.TaskManager;
import app.editor.ui.BackPressListener;
import app.misc.ObjectWrapper;
import app.photoselector.bridge.SelectorContract;
import app.text.view.TextEditorClickHandler;
import app.ui.BaseBindingActivity;
import imaging.BitmapFilters;
import databinding.EditorBinding;
import result.ResultCallback;
import shape.HomeActionListener;
import strings.StringDecoder;

/**
 * The single-photo editor hub. Home opens it with a picture's path; the collage, artwork and stitch
 * editors open it through SelectorContract with an EditorRequest, whose kind says what to do with the
 * saved picture (open the share screen, or hand it back at the request's path).
 * The menu opens each tool; the tools' panels and back handlers are held here.
 */
public class PhotoEditorActivity extends BaseBindingActivity<EditorBinding> {
    public static final String TAG = PhotoEditorActivity.class.getSimpleName();
    /** Request code of the effect screens, which hand their picture back through BitmapFilters.resultBitmap. */
    public static final int REQUEST_EFFECT = 900;
    /**
     * Length in milliseconds of both slide animations, so a panel goes out and comes back at the
     * same pace.
     */
    private static final long SLIDE_DURATION = 300L;

    /** The open tool or panel; the menu and the back handlers switch on it. */
    public EditorMode currentMode = EditorMode.NONE;
    /** What saving does: open the result, or return it to the caller. */
    public BitmapViewHolder exportMode = BitmapViewHolder.OPEN_RESULT;
    /** Where saving writes: a gallery work, or the file at outputName. */
    public SaveMode saveMode = SaveMode.MEDIA_STORE;
    /** The picture being edited. */
    public String imagePath;
    /** The file a returned picture is written to (the request's path). */
    public String outputName;
    /** A reopened work (its id from the intent, -1 for none), and the work the picture is saved to. */
    public int workId = -1;
    public WorkEntity workEntity;
    /** Work waiting for the exit interstitial to close. */
    public Runnable pendingAction;

    /**
     * These tool controllers are set once in onCreate and stay null before it; each is given this
     * activity.
     */
    public MenuAdapter menuAdapter;
    public PhotoEditor photoEditor;
    public TaskManager taskManager;
    public EffectPanel effectPanel;
    public FilterPanel filterPanel;
    public EditorPanels editorPanels;
    public EditorViewHolder stickerPanel;
    public TextEditorClickHandler textEditorClickHandler;
    public BackPressListener mirrorTool;
    public ObjectWrapper imagePicker;
    public dialog.BackPressHandler adjustController;
    public HomeActionListener overlayPanel;
    /**
     * Both back handlers have the simple name EditorBackHandler in different packages, so Java
     * needs the full names here instead of two imports.
     */
    public app.editor.dialog.EditorBackHandler toolBackHandler;
    public app.editor.touch2.EditorBackHandler featureBackHandler;

    public PhotoEditorActivity() {
        // Gives the base activity the generated binding's inflate method; the views are then
        // reached through binding or findViewById.
        super(EditorBinding::inflate);
    }

    /** The launcher that opens the editor for one picture and hands the request's consumer its path back. */
    public static ActivityResultLauncher<Object> createLauncher(ActivityResultCaller host) {
        // registerForActivityResult must be called before the host reaches the STARTED state, so
        // the host has to call this during its own setup, not in response to a click.
        return host.registerForActivityResult(new SelectorContract(1), new ResultCallback(1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Each extra is read by a key decoded at run time. A missing path or kind reads as null,
        // and a missing work id reads as -1, meaning no reopened work.
        imagePath = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        workId = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        String kind = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Matches by enum constant name. A null or unknown kind matches nothing, so exportMode
        // keeps its default OPEN_RESULT. Constant names are unique, so at most one value matches
        // even without a break.
        for (BitmapViewHolder value : BitmapViewHolder.values()) {
            if (value.name().equals(kind)) {
                exportMode = value;
            }
        }
        // A request that wants the picture back saves to a file, not to the gallery, and that file
        // is the input path, so the caller finds the edited picture where it sent the original.
        if (exportMode == BitmapViewHolder.RETURN_RESULT) {
            saveMode = SaveMode.FILE;
            outputName = imagePath;
        }
        // Gives the native filter library an image loader tied to this activity before the
        // canvas's filter surface is handed to the editor below.
        CGENativeLibrary.setLoadImageCallback(new FileImageLoadCallback(this), null);

        EditorBinding views = binding;
        PhotoEditorStickerView canvas = views.photoEditorView;
        // The brush layer passed in is the canvas's own, which the canvas creates hidden; the
        // filter surface is given to the editor separately on the next line.
        photoEditor = new PhotoEditor(this, canvas, canvas.brushDrawingView);
        photoEditor.filterView = canvas.getGLSurfaceView();

        // A single listener class serves all four top-bar buttons, and the second argument tells
        // each instance which button it stands for.
        views.undoButton.setOnClickListener(new EditorClickListener(this, 0));
        views.redoButton.setOnClickListener(new EditorClickListener(this, 1));
        views.backButton.setOnClickListener(new EditorClickListener(this, 2));
        views.saveButton.setOnClickListener(new EditorClickListener(this, 3));
        // Compare gets a touch listener instead of a click listener, so it sees the press and the
        // release as separate events.
        views.compareButton.setOnTouchListener(new CompareTouchListener(this, 0));

        // Entries appear in the order they are added here. Each pairs a label with the EditorMode
        // it stands for, and all share one icon.
        ArrayList<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(getString(R.string.editor_tool_filter), R.drawable.editor_tool_icon, EditorMode.MODEL_TOOL_2));
        items.add(new MenuItem(getString(R.string.editor_tool_adjust), R.drawable.editor_tool_icon, EditorMode.ADJUST));
        items.add(new MenuItem(getString(R.string.editor_tool_effect), R.drawable.editor_tool_icon, EditorMode.EFFECT));
        items.add(new MenuItem(getString(R.string.editor_tool_quick_fix), R.drawable.editor_tool_icon, EditorMode.QUICK_FIX));
        items.add(new MenuItem(getString(R.string.editor_tool_layer), R.drawable.editor_tool_icon, EditorMode.LAYER));
        items.add(new MenuItem(getString(R.string.editor_tool_paint), R.drawable.editor_tool_icon, EditorMode.PAINT));
        items.add(new MenuItem(getString(R.string.editor_tool_blur), R.drawable.editor_tool_icon, EditorMode.BLUR));
        items.add(new MenuItem(getString(R.string.editor_tool_mirror), R.drawable.editor_tool_icon, EditorMode.MIRROR));
        items.add(new MenuItem(getString(R.string.editor_tool_background), R.drawable.editor_tool_icon, EditorMode.BACKGROUND));
        items.add(new MenuItem(getString(R.string.editor_tool_fit), R.drawable.editor_tool_icon, EditorMode.RATIO));
        items.add(new MenuItem(getString(R.string.editor_tool_text), R.drawable.editor_tool_icon, EditorMode.TEXT));
        items.add(new MenuItem(getString(R.string.editor_tool_colour_draw), R.drawable.editor_tool_icon, EditorMode.TOOL_DIALOG));
        menuAdapter = new MenuAdapter();
        menuAdapter.host = this;
        menuAdapter.source = this;
        menuAdapter.items = items;
        // -1 means no entry is highlighted, the same value resetSelection restores.
        menuAdapter.selected = -1;
        horizontal(views.menuRecycler).setAdapter(menuAdapter);

        taskManager = new TaskManager(this);
        taskManager.panelLayout = findViewById(R.id.filter_panel);
        taskManager.filterList = horizontal(findViewById(R.id.filter_list));
        taskManager.previewImage = findViewById(R.id.filter_preview);
        taskManager.degreeSeekBar = findViewById(R.id.filter_intensity);
        // The filter intensity bar runs from 0 to 100.
        taskManager.degreeSeekBar.setDegreeRange(0, 100);
        // One listener object, the task manager itself, takes the clicks of both close and apply.
        findViewById(R.id.filter_panel_close).setOnClickListener(taskManager);
        findViewById(R.id.filter_panel_apply).setOnClickListener(taskManager);

        filterPanel = new FilterPanel(this);
        filterPanel.panelLayout = findViewById(R.id.quick_fix_panel);
        filterPanel.filterList = horizontal(findViewById(R.id.quick_fix_list));
        // The list gets the panel's own adapter, so the panel has to exist before this line.
        filterPanel.filterList.setAdapter(filterPanel.filterAdapter);

        effectPanel = new EffectPanel(this);
        bindEffectPanel(effectPanel);

        editorPanels = new EditorPanels(this);
        editorPanels.bindViews(views.root);
        stickerPanel = new EditorViewHolder(this);
        textEditorClickHandler = new TextEditorClickHandler(this);
        // The text tool gets its bar, bottom panel and overlay, and handles both its close and
        // done buttons itself.
        textEditorClickHandler.toolbar = findViewById(R.id.text_panel_bar);
        textEditorClickHandler.bottomPanel = findViewById(R.id.text_panel);
        textEditorClickHandler.overlay = findViewById(R.id.text_panel_overlay);
        findViewById(R.id.text_close).setOnClickListener(textEditorClickHandler);
        findViewById(R.id.text_done).setOnClickListener(textEditorClickHandler);
        mirrorTool = new BackPressListener(this);
        imagePicker = new ObjectWrapper(this);
        adjustController = new dialog.BackPressHandler(this);
        overlayPanel = new HomeActionListener(this);
        toolBackHandler = new app.editor.dialog.EditorBackHandler(this);
        featureBackHandler = new app.editor.touch2.EditorBackHandler(this);

        // Starts loading the picture only after every panel, list and listener above is in place.
        new BitmapLoadTask(this, 2).execute();
    }

    /**
     * Gives a list a horizontal, non-reversed linear layout and returns the same list, so
     * setAdapter or an assignment can chain on it.
     */
    private static RecyclerView horizontal(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        return recyclerView;
    }

    /**
     * Connects the effect panel to its views: a list of effect types, seven more lists, seven tabs
     * that each have a layout, a label and an indicator, and an intensity bar. The panel itself
     * listens to its close and apply buttons.
     */
    private void bindEffectPanel(EffectPanel panel) {
        panel.motionPanel = findViewById(R.id.effect_list_panel);
        panel.effectTypeRecycler = horizontal(findViewById(R.id.effect_type_list));
        panel.effectTypeRecycler.setAdapter(panel.panelAdapter);
        panel.bottomPanel = findViewById(R.id.effect_panel);
        panel.previewImage = findViewById(R.id.effect_preview);
        panel.controlsPanel = findViewById(R.id.effect_controls);
        panel.artPanel = findViewById(R.id.effect_art_panel);
        panel.intensitySeekBar = findViewById(R.id.effect_intensity);
        panel.colorRecycler = horizontal(findViewById(R.id.effect_color_list));
        panel.sketchRecycler = horizontal(findViewById(R.id.effect_sketch_list));
        panel.oilRecycler = horizontal(findViewById(R.id.effect_oil_list));
        panel.glitchRecycler = horizontal(findViewById(R.id.effect_glitch_list));
        panel.mosaicRecycler = horizontal(findViewById(R.id.effect_mosaic_list));
        panel.vintageRecycler = horizontal(findViewById(R.id.effect_vintage_list));
        panel.presetRecycler = horizontal(findViewById(R.id.effect_preset_list));
        panel.tabLayout1 = findViewById(R.id.effect_tab_1);
        panel.tabLayout2 = findViewById(R.id.effect_tab_2);
        panel.tabLayout3 = findViewById(R.id.effect_tab_3);
        panel.tabLayout4 = findViewById(R.id.effect_tab_4);
        panel.tabLayout5 = findViewById(R.id.effect_tab_5);
        panel.tabLayout6 = findViewById(R.id.effect_tab_6);
        panel.tabLayout7 = findViewById(R.id.effect_tab_7);
        panel.tabLabel1 = findViewById(R.id.effect_tab_label_1);
        panel.tabLabel2 = findViewById(R.id.effect_tab_label_2);
        panel.tabLabel3 = findViewById(R.id.effect_tab_label_3);
        panel.tabLabel4 = findViewById(R.id.effect_tab_label_4);
        panel.tabLabel5 = findViewById(R.id.effect_tab_label_5);
        panel.tabLabel6 = findViewById(R.id.effect_tab_label_6);
        panel.tabLabel7 = findViewById(R.id.effect_tab_label_7);
        panel.tabIndicator1 = findViewById(R.id.effect_tab_indicator_1);
        panel.tabIndicator2 = findViewById(R.id.effect_tab_indicator_2);
        panel.tabIndicator3 = findViewById(R.id.effect_tab_indicator_3);
        panel.tabIndicator4 = findViewById(R.id.effect_tab_indicator_4);
        panel.tabIndicator5 = findViewById(R.id.effect_tab_indicator_5);
        panel.tabIndicator6 = findViewById(R.id.effect_tab_indicator_6);
        panel.tabIndicator7 = findViewById(R.id.effect_tab_indicator_7);
        // Each tab's listener carries the tab's 0-based position, from 0 for tab 1 up to 6 for tab
        // 7.
        panel.tabLayout1.setOnClickListener(new TabClickListener(panel, 0));
        panel.tabLayout2.setOnClickListener(new TabClickListener(panel, 1));
        panel.tabLayout3.setOnClickListener(new TabClickListener(panel, 2));
        panel.tabLayout4.setOnClickListener(new TabClickListener(panel, 3));
        panel.tabLayout5.setOnClickListener(new TabClickListener(panel, 4));
        panel.tabLayout6.setOnClickListener(new TabClickListener(panel, 5));
        panel.tabLayout7.setOnClickListener(new TabClickListener(panel, 6));
        panel.intensitySeekBar.setOnSeekBarChangeListener(new SeekBarListener(panel, 2));
        findViewById(R.id.effect_panel_close).setOnClickListener(panel);
        findViewById(R.id.effect_panel_apply).setOnClickListener(panel);
    }

    /** Reads an effect screen's picture (requestCode 900) and puts it on the canvas. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EFFECT && resultCode == RESULT_OK) {
            // The effect screen passes its picture through a static field, not the intent. The
            // field is cleared right after it is read, so a later result cannot apply the same
            // bitmap again.
            Bitmap bitmap = BitmapFilters.resultBitmap;
            BitmapFilters.resultBitmap = null;
            if (bitmap != null) {
                applyBitmap(bitmap);
            }
        }
        // The tool closes after any result, including a cancelled one or another request code, so
        // the main tools always come back.
        closeTool();
    }

    /** Closes the open tool (each tool's back handler first), else asks whether to leave the editor. */
    @Override
    public void onBackPressed() {
        // The handlers are asked in this order, and the first one that returns true takes the
        // press, so the ones after it are not asked.
        if (taskManager.resetEditor() || effectPanel.handleBackPress() || filterPanel.handleBackPress()
                || editorPanels.handleBackPressed() || textEditorClickHandler.closeTextEditor()
                || mirrorTool.handleBack() || adjustController.onBackPressed()
                || toolBackHandler.handleBack() || featureBackHandler.handleBack()) {
            return;
        }
        // No handler took the press but a mode is still set, so the editor leaves that mode and
        // stays open.
        if (currentMode != EditorMode.NONE) {
            closeTool();
            return;
        }
        // Otherwise a bottom sheet asks what to do about leaving; its style, layout and views are
        // given as numeric resource ids.
        BottomSheetDialog dialog = new BottomSheetDialog(this, 2131951731);
        dialog.requestWindowFeature(1);
        dialog.setContentView(2131558462);
        dialog.setCancelable(true);
        dialog.show();
        // The buttons are looked up after setContentView has inflated the layout, and each
        // listener is given the dialog.
        dialog.findViewById(2131363167).setOnClickListener(new BottomSheetActionListener(dialog, 3));
        dialog.findViewById(2131363181).setOnClickListener(new ActionClickListener(3, this, dialog));
        dialog.findViewById(2131363231).setOnClickListener(new BottomSheetAction(this, dialog));
    }

    /** Puts a tool's result on the canvas as the next step of the undo history. */
    public void applyBitmap(Bitmap bitmap) {
        // setImageSource drops any versions after the shown one before adding this one, so
        // applying a result after an undo throws away the undone steps.
        binding.photoEditorView.setImageSource(bitmap);
        refreshViews();
    }

    /** Shows or hides the busy overlay over the editor. */
    public void showLoading(boolean show) {
        // GONE instead of INVISIBLE, so the hidden overlay takes no layout space.
        binding.overlayLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Leaves the open tool: no mode, no selected menu entry, the main tools back. */
    public void closeTool() {
        // Back presses and effect results also end here, and showMainTools then clears the menu
        // highlight and refreshes the buttons.
        currentMode = EditorMode.NONE;
        showMainTools();
    }

    /** Shows the main tools and the top bar again after a tool panel. */
    public void showMainTools() {
        EditorBinding views = binding;
        // Slides in only when the bar is hidden; otherwise a second call would jump a visible bar
        // below the edge and animate it in again.
        if (views.toolsLayout.getVisibility() != View.VISIBLE) {
            viewSlideUp(views.toolsLayout);
        }
        // While this flag is false, the canvas's onTouchEvent returns false without passing the
        // touch to the stickers.
        views.photoEditorView.setStickersEnabled(true);
        resetSelection();
        refreshViews();
    }

    /** Hides the main tools while a tool panel is open. */
    public void hideMainTools() {
        EditorBinding views = binding;
        // Only a visible bar slides out, so calling this while the bar is already hidden does
        // nothing.
        if (views.toolsLayout.getVisibility() == View.VISIBLE) {
            viewSlideDown(views.toolsLayout);
        }
    }

    /** Clears the menu's highlighted entry. */
    public void resetSelection() {
        menuAdapter.selected = -1;
        // Refreshes every entry because the previously highlighted position is not kept.
        menuAdapter.notifyDataSetChanged();
    }

    /** Brings the undo/redo buttons in line with the history and fits the canvas to the picture. */
    public void refreshViews() {
        EditorBinding views = binding;
        PhotoEditorStickerView canvas = views.photoEditorView;
        // Undo is full opacity once a version exists before the shown one, and redo once one
        // exists after it. Example: with 3 versions and index 1, both buttons show at 1.0; at
        // index 2 redo dims to 0.4; at index 0 undo dims.
        views.undoButton.setAlpha(canvas.historyIndex > 0 ? 1.0f : 0.4f);
        views.redoButton.setAlpha(canvas.historyIndex + 1 < canvas.history.size() ? 1.0f : 0.4f);
        // The layout fit is posted to run later on the UI thread, not inside this call.
        views.contentLayout.post(new EditorLayoutRunnable(this, 1));
    }

    /** Slides a panel in from the bottom edge. */
    public void viewSlideUp(View view) {
        view.setVisibility(View.VISIBLE);
        // The view starts one full height below its place. A view never laid out has height 0, so
        // it simply appears without moving.
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0.0f).setDuration(SLIDE_DURATION).start();
    }

    /** Slides a panel out through the bottom edge, then hides it. */
    public void viewSlideDown(View view) {
        view.animate().translationY(view.getHeight()).setDuration(SLIDE_DURATION)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0.0f);
                }).start();
    }
}
