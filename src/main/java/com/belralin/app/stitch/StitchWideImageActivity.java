/*
 * Runs the wide-image stitching screen. onCreate reads the image path list from the intent and
 * finishes when it is missing. Otherwise it wires the back and save buttons, hands the paths to a
 * TaskRunnable, obtains two result launchers and starts loading an interstitial. The items list,
 * the SelectionSet adapter and selectedIndex are shared by the click handler, back handling and
 * the tasks it starts, and selectedIndex of -1 makes every toolbar click a no-op. startSaving and
 * finishSaving show and hide the progress dialog, and onDestroy recycles every item bitmap.
 */
package com.belralin.app.stitch;

import app.dispatch.TaskRunnable;

import cynetix.TaskRunner;

import app.collage.listeners.ActionClickListener;
import app.collage.listeners.BottomSheetActionListener;
import app.collage.listeners.ViewBinderFactory;

import app.bitmap.SelectionSet;

import app.photoselector.bridge.AdLoadOptions;
import app.photoselector.bridge.AdLoadRequest;

import app.geometry.FilterPresets;

import app.stitch.binding.WideStickerBinding;

import app.stitch.ui.BitmapUtils;
import app.stitch.ui.ShareClickListener;
import app.stitch.ui.StitchFinishTask;
import app.stitch.ui.StitchImage;
import app.stitch.ui.StitchResultConsumer;
import app.stitch.ui.StitchClickListener;
import app.stitch.ui.WideImageTask;

import app.restarter.TouchHandler;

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

public class StitchWideImageActivity extends BaseBindingActivity {
    public static final String TAG = StitchWideImageActivity.class.getSimpleName();
    public static final String EXTRA_IMAGE_PATHS = StringDecoder.decode(new byte[]{}, new byte[]{});
    public SelectionSet adapter;
    public ActivityResultLauncher fileSaver;
    public ActivityResultLauncher imageService;
    public final Handler mainHandler;
    /**
     * Each item owns its bitmap, which onDestroy recycles.
     */
    public final ArrayList<StitchImage> items;
    public int pendingIndex;
    public WorkEntity workEntity;
    public int selectedIndex;

    static {
        StitchWideImageSeekBar.dpToPx(16);
        StitchWideImageSeekBar.dpToPx(30);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent;
        ArrayList<String> list;
        String interstitialId;
        InterstitialManager interstitialManager;
        super.onCreate(bundle);
        intent = getIntent();
        list = intent.getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        // Without paths the screen closes, and the else keeps everything below from running.
        if(list == null) {
            finish();
        } else {
            final int i = 0;
            ((WideStickerBinding)binding).backButton.setOnClickListener(new StitchClickListener(this, i));
            final int i2 = 1;
            ((WideStickerBinding)binding).saveButton.setOnClickListener(new StitchClickListener(this, i2));
            // StitchLongImageActivity builds the same runnable type with 8 where this screen
            // passes 12.
            TaskRunnable r1 = new TaskRunnable(12, this, list);
            TaskRunner.execute(r1);
            fileSaver = TouchHandler.resolveEditor(this);
            imageService = PhotoEditorActivity.createLauncher(this);
            interstitialId = StringDecoder.decode(new byte[]{}, new byte[]{});
            interstitialManager = InterstitialManager.get();
            interstitialManager.load(this, interstitialId);
        }
    }
    // Saving runs behind the progress dialog; WideImageTask hides it when the file is written or fails.
    public final void startSaving() {
        showProgressDialog();
    }

    /**
     * Hides the progress dialog shown by startSaving or by the aspect-ratio action.
     */
    public final void finishSaving() {
        hideProgressDialog();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Bitmaps that are null or already recycled are skipped; the others are freed after
        // super.onDestroy.
        for (StitchImage item : (ArrayList<StitchImage>) items) {
            Bitmap bitmap = item.bitmap;
            if(bitmap != null && !bitmap.isRecycled()) {
                item.bitmap.recycle();
            }
        }
    }
    /**
     * Fields get their starting values here rather than at declaration. ViewBinderFactory gets 6
     * where StitchLongImageActivity passes 5.
     */
    public StitchWideImageActivity() {
        super(new ViewBinderFactory(6));
        mainHandler = new Handler();

        items = new ArrayList<>();
        pendingIndex = -1;
        workEntity = null;
        selectedIndex = -1;
    }
    /**
     * Sets the editing defaults, loads the bitmap, then sets most defaults again. length is zeroed
     * above, so cropEnd starts at 0 here, whereas the reset action copies whatever length holds at
     * that time.
     */
    public static StitchImage createItem(int index, String filePath) {
        StitchImage image = new StitchImage();
        image.cropStart = 0;
        image.cropEnd = 0;
        image.targetEnd = 0;
        image.targetStart = 0;
        image.scale = 1.0f;
        image.state = 0;
        image.hasRange = 0;
        image.length = 0;
        image.marked = false;
        image.bounds = BitmapUtils.readImageSize(filePath);
        Bitmap bitmap = FilterPresets.loadRotatedFile(BitmapUtils.decodeSize(3), filePath);
        image.bitmap = bitmap;
        image.index = index;
        image.targetEnd = 0;
        image.targetStart = 0;
        image.scale = 1.0f;
        image.state = 0;
        image.marked = false;
        image.cropStart = 0;
        image.cropEnd = image.length;
        return image;
    }

    public void myClickHandler(View view) {
        int selectedIndex = this.selectedIndex;
        // Any click with no selected item is ignored, including the picker panel buttons.
        if (selectedIndex < 0) {
            return;
        }
        int viewId = view.getId();

        ArrayList items = this.items;
        // Reset restores createItem's defaults except hasRange and length, which stay as they are,
        // then rebinds all rows.
        if (viewId == R.id.toolbar_item_action_reset) {
            StitchImage item = (StitchImage) items.get(selectedIndex);
            item.targetEnd = 0;
            item.targetStart = 0;
            item.scale = 1.0f;
            item.state = 0;
            item.marked = false;
            item.cropStart = 0;
            item.cropEnd = item.length;
            this.adapter.notifyDataSetChanged();
            return;
        }
        // The picker panel is brought above its siblings before it becomes VISIBLE;
        // sticker_pannel_bun hides it with INVISIBLE.
        if (viewId == R.id.toolbar_picker_ac) {
            WideStickerBinding binding = (WideStickerBinding) this.binding;
            binding.pickerPanel.bringToFront();
            binding = (WideStickerBinding) this.binding;
            binding.pickerPanel.setVisibility(0);
            return;
        }
        if (viewId == R.id.sticker_pannel_bun) {
            WideStickerBinding binding = (WideStickerBinding) this.binding;
            binding.pickerPanel.setVisibility(4);
            return;
        }
        if (viewId == R.id.toolbar_finished) {
            // This is the request for fileSaver; StitchResultConsumer(this, 1) receives its
            // result.
            AdLoadOptions options = new AdLoadOptions();
            options.mode = 1;
            options.maxCount = 1;
            options.enabled = true;
            options.title = getString(R.string.txt_load_ad);
            AdLoadRequest adLoadRequest = new AdLoadRequest(options, new StitchResultConsumer(this, 1));
            this.fileSaver.launch(adLoadRequest);
            return;
        }
        if (viewId == R.id.toolbar_aspect_ratio) {
            StitchImage item = (StitchImage) items.get(selectedIndex);

            // The dialog is shown first, so it is up while StitchFinishTask works on the selected
            // item.
            this.showProgressDialog();
            StitchFinishTask task = new StitchFinishTask(this, item, 1);
            TaskRunner.execute(task);
            return;
        }
        // These ids map to WideImageTask codes 0, 5, 6 and 7, unlike the ActivityTask codes
        // StitchLongImageActivity uses for the same ids.
        if (viewId == R.id.txt_zoom) {
            WideImageTask task = new WideImageTask(this, 0);
            TaskRunner.execute(task);
            return;
        }
        if (viewId == R.id.txt_delete) {
            WideImageTask task = new WideImageTask(this, 5);
            TaskRunner.execute(task);
            return;
        }
        if (viewId == R.id.txt_level) {
            WideImageTask task = new WideImageTask(this, 6);
            TaskRunner.execute(task);
            return;
        }
        if (viewId == R.id.txt_crop) {
            WideImageTask task = new WideImageTask(this, 7);
            TaskRunner.execute(task);
        }
    }
    @Override
    public final void onBackPressed() {
        WideStickerBinding binding = (WideStickerBinding) this.binding;
        // Back first hides an open picker panel (0 is VISIBLE) and stops there.
        if (binding.pickerPanel.getVisibility() == 0) {
            binding = (WideStickerBinding) this.binding;
            binding.pickerPanel.setVisibility(4);
            return;
        }
        binding = (WideStickerBinding) this.binding;
        // Next, an open item toolbar is closed and the selection cleared, so the rows rebind
        // without one and toolbar clicks are ignored again.
        if (binding.itemToolbar.container.getVisibility() == 0) {
            this.selectedIndex = -1;
            this.adapter.notifyDataSetChanged();
            binding = (WideStickerBinding) this.binding;
            binding.itemToolbar.container.setVisibility(8);
            return;
        }
        // Otherwise a bottom sheet opens; super.onBackPressed is never called, so back alone never
        // finishes the screen. Feature 1 is FEATURE_NO_TITLE and must come before setContentView.
        BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.RoundedBottomSheetDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.bottom_sheet);
        dialog.setCancelable(true);
        dialog.show();
        View saveAs = dialog.findViewById(R.id.save_as_text);
        // These listeners get 2 where StitchLongImageActivity passes 1.
        saveAs.setOnClickListener(new BottomSheetActionListener(dialog, 2));
        View share = dialog.findViewById(R.id.share_text);
        share.setOnClickListener(new ActionClickListener(2, this, dialog));
        View rate = dialog.findViewById(R.id.rate_text);
        rate.setOnClickListener(new ShareClickListener(this));
    }

}
