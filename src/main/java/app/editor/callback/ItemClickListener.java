package app.editor.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.t1_2;

import app.editor.adapter.EditorPanels;
import analytics.EventLogger;
import app.editor.bridge.ActivityHolder;
import app.ui.ProgressCallback;
import databinding.EditorBinding;
import dialog.AdjustController;
import dialog.AdjustDialogFragment;
import app.files.ModelStorage;
import app.editor.filter.EffectPanel;
import mirror.MirrorTool;
import app.misc.ObjectWrapper;
import overlay.OverlayPanel;
import picker.ImagePicker;
import presets.FilterAdapter;
import render.FilterEngine;
import shape.ShapeDialog;
import shape.ShapeHelper;
import strings.StringDecoder;
import app.editor.task.ProcessTask;
import task.ToolbarSetup;
import app.text.view.TextEditorClickHandler;
import tool.BitmapDialog;
import tool.ToolController;
import app.widget.ActionDispatcher;

import com.belralin.app.editor.PhotoEditorActivity;
import com.belralin.app.editor.feature.blur.BlurEditorActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final int position;

    public ItemClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter menuadapter = adapter;
        int position = this.position;
        menuadapter.selected = position;
        menuadapter.notifyDataSetChanged();
        PhotoEditorActivity activity = (PhotoEditorActivity) menuadapter.host;
        EditorMode editorMode = ((MenuItem) menuadapter.items.get(position)).tool;
        activity.toolPanel.container.setVisibility(8);
        activity.effectPanel.motionPanel.setVisibility(8);
        activity.editorPanels.mainPanel.setVisibility(8);
        Bundle obj = new Bundle();
        obj.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), editorMode.name());
        EventLogger.logEvent(obj, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.currentMode = editorMode;
        // Open the tool that belongs to the chosen mode
        switch (editorMode.ordinal()) {
            case 1:
                ShapeHelper shapeHelper = activity.shapeHelper;
                PhotoEditorActivity activity2 = shapeHelper.activity;
                if (activity2 != null && !activity2.isFinishing()) {
                    ActionDispatcher actionDispatcher = new ActionDispatcher(shapeHelper, 12);
                    EditorBinding binding = (EditorBinding) activity2.binding;
                    Bitmap currentBitmap = binding.photoEditorView.getCurrentBitmap();
                    ShapeDialog shapeDialog = new ShapeDialog();
                    shapeDialog.bitmap = currentBitmap;
                    shapeDialog.callback = actionDispatcher;
                    shapeDialog.show(activity2.getSupportFragmentManager(), ShapeDialog.TAG);
                }
                activity.onToolLaunched();
                break;
            case 2:
                String string = StringDecoder.decode(new byte[]{}, new byte[]{});
                ColorItem colorItem = new ColorItem(activity, 2);
                ModelStorage.loadModel(activity, string, colorItem);
                break;
            case 3:
                ToolbarSetup toolbarSetup = activity.toolbarSetup;
                PhotoEditorActivity photoActivity = toolbarSetup.activity;
                photoActivity.viewSlideDown(((EditorBinding) photoActivity.binding).bottomPanel);
                photoActivity.viewSlideUp(toolbarSetup.toolbar);
                toolbarSetup.rotateView.setCurrentDegrees(0);
                FilterAdapter filterAdapter = new FilterAdapter(photoActivity, new ProgressCallback(toolbarSetup, 10));
                toolbarSetup.adapter = filterAdapter;
                toolbarSetup.recycler.setAdapter(filterAdapter);
                t1_2 appCompat = photoActivity.photoEditor;
                String config = toolbarSetup.adapter.getSelectedConfig();
                ((FilterEngine) appCompat.d).setFilterWithConfig(config);
                activity.onToolPanelOpened();
                break;
            case 4:
                AdjustController adjustController = activity.adjustController;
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
                activity.onToolLaunched();
                break;
            case 5:
                EffectPanel effectPanel = activity.effectPanel;
                effectPanel.activity.viewSlideUp(effectPanel.motionPanel);
                break;
            case 14:
                OverlayPanel overlayPanel = activity.overlayPanel;
                new ProcessTask(overlayPanel, 16).execute(new Void[0]);
                activity.onToolLaunched();
                break;
            case 15:
                TextEditorClickHandler textEditorClickHandler = activity.textEditorClickHandler;
                PhotoEditorActivity photoActivity4 = textEditorClickHandler.editor;
                photoActivity4.onToolPanelOpened();
                photoActivity4.onTextToolOpened();
                EditorBinding binding3 = (EditorBinding) photoActivity4.binding;
                binding3.photoEditorView.setEditingEnabled(false);
                EditorBinding binding4 = (EditorBinding) photoActivity4.binding;
                photoActivity4.viewSlideDown(binding4.bottomPanel);
                photoActivity4.viewSlideUp(textEditorClickHandler.bottomPanel);
                textEditorClickHandler.overlay.setVisibility(0);
                break;
            case 16:
                String key = StringDecoder.decode(new byte[]{}, new byte[]{});
                ColorItem colorItem2 = new ColorItem(activity, 1);
                ModelStorage.loadModel(activity, key, colorItem2);
                break;
            case 17:
                PhotoEditorActivity photoActivity6 = activity.blurToolManager.activity;
                EditorBinding binding5 = (EditorBinding) photoActivity6.binding;
                Bitmap currentBitmap3 = binding5.photoEditorView.getCurrentBitmap();
                BlurEditorActivity.sourceBitmap = currentBitmap3;
                Intent intent = new Intent(photoActivity6, BlurEditorActivity.class);
                photoActivity6.startActivityForResult(intent, 900);
                photoActivity6.overridePendingTransition(2130772004, 2130772007);
                activity.onToolLaunched();
                break;
            case 18:
                EditorPanels editorPanels = activity.editorPanels;
                editorPanels.activity.viewSlideUp(editorPanels.mainPanel);
                break;
            case 24:
                MirrorTool mirrorTool = activity.mirrorTool;
                new ProcessTask(mirrorTool, 14).execute(new Void[0]);
                activity.onToolLaunched();
                break;
            case 25:
                ImagePicker imagePicker = activity.imagePicker;
                new ProcessTask(imagePicker, 12).execute(new Void[0]);
                activity.onToolLaunched();
                break;
            case 26:
                String string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                ColorItem colorItem3 = new ColorItem(activity, 3);
                ModelStorage.loadModel(activity, string2, colorItem3);
                break;
            case 32:
                ToolController toolController = activity.toolController;
                PhotoEditorActivity photoActivity7 = toolController.activity;
                if (photoActivity7 != null && !photoActivity7.isFinishing()) {
                    ActivityHolder activityHolder = new ActivityHolder(toolController, 13);
                    EditorBinding binding6 = (EditorBinding) photoActivity7.binding;
                    Bitmap currentBitmap4 = binding6.photoEditorView.getCurrentBitmap();
                    BitmapDialog bitmapDialog = new BitmapDialog();
                    bitmapDialog.bitmap = currentBitmap4;
                    bitmapDialog.callback = activityHolder;
                    bitmapDialog.show(photoActivity7.getSupportFragmentManager(), BitmapDialog.TAG);
                }
                activity.onToolLaunched();
                break;
        }
        // Release any sticker that was being handled
        EditorBinding binding;
        binding = (EditorBinding) activity.binding;
        binding.photoEditorView.setHandlingSticker(null);
    }
}
