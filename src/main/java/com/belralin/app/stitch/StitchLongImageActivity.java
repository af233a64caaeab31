/*
 * Runs the long-image stitching screen. onCreate reads the image path list from the launching
 * intent and closes the screen when it is absent. Otherwise it obtains two result launchers, wires
 * the back and save buttons, hands the paths to a TaskRunnable and starts loading an interstitial.
 * The items list, the SelectionSet adapter and selectedIndex are shared by the click handler, back
 * handling and the tasks it starts, and selectedIndex of -1 makes every toolbar click a no-op.
 * Back presses close the picker panel, then the item toolbar, and then open a bottom sheet;
 * onDestroy recycles every item bitmap.
 */
package com.belralin.app.stitch;

import cynetix.TaskRunner;

import app.collage.listeners.ActionClickListener;
import app.collage.listeners.BottomSheetActionListener;
import app.collage.listeners.ViewBinderFactory;

import app.bitmap.SelectionSet;

import app.photoselector.bridge.AdLoadOptions;
import app.photoselector.bridge.AdLoadRequest;

import app.geometry.FilterPresets;

import app.stitch.binding.StickerBinding;

import app.stitch.ui.ActivityTask;
import app.stitch.ui.BitmapUtils;
import app.stitch.ui.ToolbarClickListener;
import app.stitch.ui.ResultConsumer;
import app.stitch.ui.StitchImageItem;
import app.stitch.ui.StitchItemTask;

import app.restarter.TouchHandler;

import app.dispatch.TaskRunnable;

import app.ui.BaseBindingActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.ads.nativetemplates.InterstitialManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belralin.app.R;
import com.belralin.app.db.entity.WorkEntity;
import com.belralin.app.editor.PhotoEditorActivity;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;

import strings.StringDecoder;

public class StitchLongImageActivity extends BaseBindingActivity {
    public static final String TAG = StitchLongImageActivity.class.getSimpleName();
    public static final String EXTRA_IMAGE_PATHS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public ActivityResultLauncher fileSaver;
    public ActivityResultLauncher imageService;
    /**
     * Must be assigned before a reset click or a back press with the item toolbar showing, since
     * both call notifyDataSetChanged on it.
     */
    public SelectionSet adapter;
    public WorkEntity workEntity = null;
    public final Handler mainHandler = new Handler();
    /**
     * Each item owns its bitmap; onDestroy recycles them, so no bitmap from this list may be used
     * after the activity is destroyed.
     */
    public final ArrayList<StitchImageItem> items = new ArrayList<>();
    /**
     * Index into items of the item the toolbar acts on; -1 means none.
     */
    public int selectedIndex = -1;
    public int pendingIndex = -1;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StitchLongImageSeekBar.dpToPx(16);
        StitchLongImageSeekBar.dpToPx(30);
    }

    public StitchLongImageActivity() {
        super(new ViewBinderFactory(5));
    }

    /**
     * Builds an item for one path with the same editing defaults the reset action applies: scale
     * 1, no pending range, state 0, unconfirmed, and a crop from 0 to originalHeight. Keep both
     * places in step when a default changes.
     */
    public static StitchImageItem createItem(int index, String path) {
        StitchImageItem item = new StitchImageItem();
        item.reset();
        
        item.sizeInfo = BitmapUtils.readImageSize(path);
        
        Bitmap bitmap = FilterPresets.loadRotatedFile(BitmapUtils.decodeSize(3), path);
        item.bitmap = bitmap;
        
        item.index = index;
        item.pendingEnd = 0;
        item.pendingStart = 0;
        item.scale = 1.0f;
        item.selectionState = 0;
        item.confirmed = false;
        item.cropTop = 0;
        item.cropBottom = item.originalHeight;
        return item;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> paths = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Without the path list there is nothing to stitch, so the screen closes; the return keeps
        // the launchers and listeners below from being set up.
        if (paths == null) {
            finish();
            return;
        }
        // fileSaver must exist before the finish action in myClickHandler launches it.
        fileSaver = TouchHandler.resolveEditor(this);
        imageService = PhotoEditorActivity.createLauncher(this);
        ToolbarClickListener listener = new ToolbarClickListener(this, 0);
        ((StickerBinding) binding).backButton.setOnClickListener(listener);
        ((StickerBinding) binding).saveButton.setOnClickListener(new ToolbarClickListener(this, 1));
        // StitchWideImageActivity builds the same runnable type with 12 where this screen passes
        // 8.
        TaskRunnable taskRunnable = new TaskRunnable(8, this, paths);
        TaskRunner.execute(taskRunnable);
        final String interstitialId = StringDecoder.decode(new byte[]{}, new byte[]{});
        InterstitialManager interstitialManager = InterstitialManager.get();
        interstitialManager.load(this, interstitialId);
    }

    public void myClickHandler(View view) {
        // With no selection every toolbar action, including showing or hiding the picker panel, is
        // ignored.
        if (selectedIndex < 0) {
            return;
        }
        int viewId = view.getId();
        ArrayList items = this.items;
        StitchImageItem item;

        // Restores the selected item to the defaults createItem sets, then rebinds all rows so the
        // list shows them.
        if (viewId == R.id.toolbar_item_action_reset) {
            item = (StitchImageItem) items.get(selectedIndex);
            item.pendingEnd = 0;
            item.pendingStart = 0;
            item.scale = 1.0f;
            item.selectionState = 0;
            item.confirmed = false;
            item.cropTop = 0;
            item.cropBottom = item.originalHeight;
            adapter.notifyDataSetChanged();
        } else if (viewId == R.id.toolbar_picker_ac) {
            ((StickerBinding) binding).pickerPanel.bringToFront();
            ((StickerBinding) binding).pickerPanel.setVisibility(0);
        } else if (viewId == R.id.sticker_pannel_bun) {
            ((StickerBinding) binding).pickerPanel.setVisibility(4);
        } else if (viewId == R.id.toolbar_finished) {
            // Builds the request passed to fileSaver; ResultConsumer(this, 1) receives the
            // launcher's result.
            AdLoadOptions options = new AdLoadOptions();
            options.mode = 1;
            options.maxCount = 1;
            options.enabled = true;
            options.title = getString(R.string.txt_load_ad);
            AdLoadRequest request = new AdLoadRequest(options, new ResultConsumer(this, 1));
            fileSaver.launch(request);
        } else if (viewId == R.id.toolbar_aspect_ratio) {
            StitchImageItem stitchItem = (StitchImageItem) items.get(selectedIndex);
            // The dialog is shown before the task starts, so it is up while the selected item is
            // processed.
            showProgressDialog();
            StitchItemTask task = new StitchItemTask(this, stitchItem, 1);
            TaskRunner.execute(task);
        } else if (viewId == R.id.txt_zoom) {
            // The remaining ids map to ActivityTask codes 1, 7, 6 and 0. StitchWideImageActivity
            // maps the same ids to different WideImageTask codes, so keep each mapping within its
            // own class.
            ActivityTask task = new ActivityTask(this, 1);
            TaskRunner.execute(task);
        } else if (viewId == R.id.txt_delete) {
            ActivityTask task = new ActivityTask(this, 7);
            TaskRunner.execute(task);
        } else if (viewId == R.id.txt_level) {
            ActivityTask task = new ActivityTask(this, 6);
            TaskRunner.execute(task);
        } else if (viewId == R.id.txt_crop) {
            ActivityTask task = new ActivityTask(this, 0);
            TaskRunner.execute(task);
        }
    }

    // Saving runs behind the progress dialog; the save task's result hides it again.
    public final void startSaving() {
        showProgressDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Recycling after super.onDestroy frees each item's pixel memory; bitmaps that are null or
        // already recycled are skipped.
        for (StitchImageItem item : (ArrayList<StitchImageItem>) items) {
            Bitmap bitmap = item.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                item.bitmap.recycle();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        StickerBinding binding = (StickerBinding) this.binding;
        // Visibility 0 is View.VISIBLE: an open picker panel is hidden with INVISIBLE and consumes
        // the press.
        if (binding.pickerPanel.getVisibility() == 0) {
            binding = (StickerBinding) this.binding;
            binding.pickerPanel.setVisibility(4);
            return;
        }
        binding = (StickerBinding) this.binding;
        // Next, an open item toolbar is closed: selectedIndex returns to -1, the rows rebind with
        // no selection, and the toolbar is set to GONE.
        if (binding.itemToolbar.container.getVisibility() == 0) {
            selectedIndex = -1;
            adapter.notifyDataSetChanged();
            binding = (StickerBinding) this.binding;
            binding.itemToolbar.container.setVisibility(8);
            return;
        }
        // Otherwise a bottom sheet opens; super.onBackPressed is never called here, so back alone
        // does not finish the activity.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.RoundedBottomSheetDialog);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.bottom_sheet);
        dialog.setCancelable(true);
        dialog.show();
        // The views are looked up after setContentView; StitchWideImageActivity passes 2 instead
        // of 1 to the same two listener types.
        View saveAsText = dialog.findViewById(R.id.save_as_text);
        saveAsText.setOnClickListener(new BottomSheetActionListener(dialog, 1));
        View shareText = dialog.findViewById(R.id.share_text);
        shareText.setOnClickListener(new ActionClickListener(1, this, dialog));
        View rate = dialog.findViewById(R.id.rate_text);
        rate.setOnClickListener(new app.stitch.ui.ActionClickListener(this));
    }
}
