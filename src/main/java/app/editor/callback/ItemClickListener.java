/*
 * Handles a tap on one row of the photo editor's tool menu. It marks the row selected in its
 * MenuAdapter, hides the editor's filter, effect and main panels, logs the chosen EditorMode, then
 * opens the tool for that mode. The adapter's host must be the PhotoEditorActivity, and the item
 * at the captured position must be a MenuItem, so this listener fits only a viewType-0 adapter.
 * Dialog tools are handed the current bitmap, the blur tool gets it through a static field, and
 * the other tools drive the activity's own panels and tasks. Every tap ends by clearing the
 * handled sticker, whichever case ran.
 */
package app.editor.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import app.editor.adapter.EditorPanels;
import app.editor.adapter.ProcessImageTask;
import analytics.EventLogger;
import app.editor.dialog.PreviewDialogFragment;
import app.editor.tasks.BackgroundTask;
import app.editor.tasks.TaskManager;
import app.editor.ui.BackPressListener;
import databinding.EditorBinding;
import dialog.AdjustDialogFragment;
import app.files.ModelStorage;
import app.editor.filter.EffectPanel;
import app.misc.ObjectWrapper;
import filter.ui.FilterListener;
import shape.HomeActionListener;
import strings.StringDecoder;
import app.editor.task.ProcessTask;
import app.text.view.TextEditorClickHandler;
import app.widget.ActionDispatcher;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    /**
     * Row index captured when MenuAdapter bound the row; it indexes adapter.items and becomes
     * adapter.selected on tap.
     */
    public final int position;

    public ItemClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter menuadapter = adapter;
        int position = this.position;
        // Setting selected before notifyDataSetChanged makes every row rebind, so the old row
        // loses the selected styling and the tapped row gains it in MenuAdapter's case 0.
        menuadapter.selected = position;
        menuadapter.notifyDataSetChanged();
        PhotoEditorActivity activity = (PhotoEditorActivity) menuadapter.host;
        EditorMode editorMode = ((MenuItem) menuadapter.items.get(position)).tool;
        // 8 is View.GONE; the three panels are hidden first so the tool opened below starts alone,
        // and cases 5 and 18 slide one of them back up.
        activity.filterPanel.panelLayout.setVisibility(8);
        activity.effectPanel.motionPanel.setVisibility(8);
        activity.editorPanels.mainPanel.setVisibility(8);
        // The mode's enum name is stored under a decoded key and logged under a decoded event
        // name.
        Bundle obj = new Bundle();
        obj.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), editorMode.name());
        EventLogger.logEvent(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Set before the switch, so it holds the chosen mode even when no case matches; the switch
        // keys on ordinal(), so reordering EditorMode's constants changes which tool each row
        // opens.
        activity.currentMode = editorMode;
        // Open the tool that belongs to the chosen mode
        switch (editorMode.ordinal()) {
            case 1:
                PhotoEditorActivity activity2 = activity;
                // The dialog is shown only while the activity is not finishing, but resetSelection
                // runs either way.
                if (activity2 != null && !activity2.isFinishing()) {
                    // The dialog's apply (ProcessTask 15) reads the editor through the fit tool's preview task.
                    ActionDispatcher actionDispatcher = new ActionDispatcher(new ProcessTask(activity2.overlayPanel, 16), 12);
                    EditorBinding binding = (EditorBinding) activity2.binding;
                    Bitmap currentBitmap = binding.photoEditorView.getCurrentBitmap();
                    PreviewDialogFragment shapeDialog = new PreviewDialogFragment();
                    shapeDialog.sourceBitmap = currentBitmap;
                    shapeDialog.presenter = actionDispatcher;
                    shapeDialog.show(activity2.getSupportFragmentManager(), PreviewDialogFragment.TAG);
                }
                activity.resetSelection();
                break;
            case 2:
                // Cases 2, 16 and 26 share one route: a decoded key and an EditorTaskFunction
                // built with 2, 1 or 3 go to ModelStorage.runWhenFileReady, and unlike the dialog
                // tools these cases skip resetSelection.
                String string = StringDecoder.decode(new byte[]{}, new byte[]{});
                EditorTaskFunction colorItem = new EditorTaskFunction(activity, 2);
                ModelStorage.runWhenFileReady(activity, string, colorItem);
                break;
            case 3:
                TaskManager toolbarSetup = activity.taskManager;
                // The degree seek bar is set back to 0 before BackgroundTask mode 1 runs.
                toolbarSetup.degreeSeekBar.setCurrentDegrees(0);
                new BackgroundTask(toolbarSetup, 1).execute(new Void[0]);
                break;
            case 4:
                dialog.BackPressHandler adjustController = activity.adjustController;
                // The adjust dialog uses the controller's own activity reference, not the tapped
                // activity, and receives the controller wrapped in an ObjectWrapper as its
                // editorHost.
                PhotoEditorActivity photoActivity2 = adjustController.activity;
                if (photoActivity2 != null && !photoActivity2.isFinishing()) {
                    ObjectWrapper objectWrapper = new ObjectWrapper(adjustController);
                    EditorBinding binding2 = (EditorBinding) photoActivity2.binding;
                    Bitmap currentBitmap2 = binding2.photoEditorView.getCurrentBitmap();
                    AdjustDialogFragment adjustDialogFragment = new AdjustDialogFragment();
                    adjustDialogFragment.sourceBitmap = currentBitmap2;
                    adjustDialogFragment.editorHost = objectWrapper;
                    adjustDialogFragment.show(photoActivity2.getSupportFragmentManager(), AdjustDialogFragment.TAG);
                }
                activity.resetSelection();
                break;
            case 5:
                EffectPanel effectPanel = activity.effectPanel;
                effectPanel.activity.viewSlideUp(effectPanel.motionPanel);
                break;
            case 14:
                HomeActionListener overlayPanel = activity.overlayPanel;
                // Runs the overlay panel's ProcessTask with code 16 directly, the same task that
                // case 1 wraps for its dialog.
                new ProcessTask(overlayPanel, 16).execute(new Void[0]);
                activity.resetSelection();
                break;
            case 15:
                TextEditorClickHandler textEditorClickHandler = activity.textEditorClickHandler;
                PhotoEditorActivity photoActivity4 = textEditorClickHandler.editor;
                EditorBinding binding3 = (EditorBinding) photoActivity4.binding;
                // Stickers are disabled while the text tool is open; the tools layout slides down,
                // the text bottom panel slides up and the overlay is made visible (0 is
                // View.VISIBLE).
                binding3.photoEditorView.setStickersEnabled(false);
                EditorBinding binding4 = (EditorBinding) photoActivity4.binding;
                photoActivity4.viewSlideDown(binding4.toolsLayout);
                photoActivity4.viewSlideUp(textEditorClickHandler.bottomPanel);
                textEditorClickHandler.overlay.setVisibility(0);
                break;
            case 16:
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                EditorTaskFunction colorItem2 = new EditorTaskFunction(activity, 1);
                ModelStorage.runWhenFileReady(activity, key, colorItem2);
                break;
            case 17:
                PhotoEditorActivity photoActivity6 = activity;
                EditorBinding binding5 = (EditorBinding) photoActivity6.binding;
                Bitmap currentBitmap3 = binding5.photoEditorView.getCurrentBitmap();
                // The bitmap reaches BlurEditorActivity through a static field assigned before the
                // Intent starts it, not as an Intent extra; the result comes back to this activity
                // under request code 900.
                BlurEditorActivity.sourceBitmap = currentBitmap3;
                Intent intent = new Intent(photoActivity6, BlurEditorActivity.class);
                photoActivity6.startActivityForResult(intent, 900);
                // Replaces the default transition with the given enter and exit animation
                // resources.
                photoActivity6.overridePendingTransition(2130772004, 2130772007);
                activity.resetSelection();
                break;
            case 18:
                EditorPanels editorPanels = activity.editorPanels;
                // Slides back up the main panel that was hidden at the top of onClick.
                editorPanels.activity.viewSlideUp(editorPanels.mainPanel);
                break;
            case 24:
                BackPressListener mirrorTool = activity.mirrorTool;
                // Cases 24 and 25 run a ProcessTask on the mirror tool with code 14 and on the
                // image picker with code 12, then reset the selection.
                new ProcessTask(mirrorTool, 14).execute(new Void[0]);
                activity.resetSelection();
                break;
            case 25:
                ObjectWrapper imagePicker = activity.imagePicker;
                new ProcessTask(imagePicker, 12).execute(new Void[0]);
                activity.resetSelection();
                break;
            case 26:
                String string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                EditorTaskFunction colorItem3 = new EditorTaskFunction(activity, 3);
                ModelStorage.runWhenFileReady(activity, string2, colorItem3);
                break;
            case 32:
                PhotoEditorActivity photoActivity7 = activity;
                if (photoActivity7 != null && !photoActivity7.isFinishing()) {
                    // The dialog's apply (ProcessTask 3) reads the editor through the paint panel's coloured-draw task.
                    ActionDispatcher activityHolder = new ActionDispatcher(new ProcessImageTask(photoActivity7.editorPanels, 0), 13);
                    EditorBinding binding6 = (EditorBinding) photoActivity7.binding;
                    Bitmap currentBitmap4 = binding6.photoEditorView.getCurrentBitmap();
                    // FilterListener serves here as the dialog: it gets the current bitmap and the
                    // dispatcher as controller before being shown.
                    FilterListener bitmapDialog = new FilterListener();
                    bitmapDialog.sourceBitmap = currentBitmap4;
                    bitmapDialog.controller = activityHolder;
                    bitmapDialog.show(photoActivity7.getSupportFragmentManager(), FilterListener.TAG);
                }
                activity.resetSelection();
                break;
        }
        // Release any sticker that was being handled
        EditorBinding binding;
        // Runs after every case, including ordinals that matched none.
        binding = (EditorBinding) activity.binding;
        binding.photoEditorView.setHandlingSticker(null);
    }
}
