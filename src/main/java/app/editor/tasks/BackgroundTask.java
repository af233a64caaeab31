/*
 * Runs one of two editor jobs off the UI thread, chosen by taskType: 0 fetches the current bitmap
 * from the photo editor view and shows it, and any other value builds filtered thumbnails and
 * opens the filter panel. AsyncTask calls onPreExecute on the thread that calls execute,
 * doInBackground on a worker, then onPostExecute on the UI thread with its return value. Both jobs
 * share views and the thumbnail list through the TaskManager.
 */
package app.editor.tasks;

import app.bitmap.BitmapSlot;

import databinding.EditorBinding;

import app.editor.callback.EditorMode;
import app.editor.listeners.EditorListener;

import app.filters.FilterPresets;

import app.filters.adapters.FilterAdapter;

import strings.StringDecoder;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import java.util.Arrays;

public final class BackgroundTask extends AsyncTask {
    public final int taskType;
    public final TaskManager controller;

    public BackgroundTask(TaskManager controller, int taskType) {
        this.taskType = taskType;
        this.controller = controller;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        TaskManager controller = this.controller;
        switch (taskType) {
            case 0:
                // One-element array handed to BitmapSlot; the loop below returns only once a
                // non-null bitmap appears in it, sleeping 100 ms between checks.
                final Bitmap[] result = {null};
                ((EditorBinding) controller.activity.binding).photoEditorView.requestBitmap(new BitmapSlot(result, 4));
                // Poll until the editor has delivered the bitmap
                while (result[0] == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
                return result[0];
            default:
                try {
                    // Clears and then refills the shared list with LUT-filtered versions of a 100
                    // by 100 thumbnail of the current bitmap. Any Throwable is caught, which can
                    // leave the list empty, and null is returned either way.
                    controller.thumbnails.clear();
                    controller.thumbnails.addAll(FilterPresets.applyAllLutFilters(ThumbnailUtils.extractThumbnail(((EditorBinding) controller.activity.binding).photoEditorView.getCurrentBitmap(), 100, 100)));
                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    controller.thumbnails.size();
                } catch (Throwable th) {
                }
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object value) {
        switch (taskType) {
            case 0:
                Bitmap result = (Bitmap) value;
                TaskManager controller = this.controller;
                // The bitmap can arrive after the screen has closed, so view updates are skipped
                // when the activity is missing or finishing.
                if (controller.activity != null && !controller.activity.isFinishing()) {
                    ((EditorBinding) controller.activity.binding).photoEditorView.setImageSource(result);
                    ((EditorBinding) controller.activity.binding).photoEditorView.setFilterEffect("");
                    controller.activity.showLoading(false);
                }
                return;
            default:
                Void result2 = (Void) value;
                TaskManager controller2 = this.controller;
                // One listener serves both the adapter and the seek bar. Setting the mode to
                // ACTIVE lets TaskManager.resetEditor close this panel later, and the seek bar
                // starts at 50.
                EditorListener listener = new EditorListener(this, 16);
                controller2.filterList.setAdapter(new FilterAdapter(controller2.thumbnails, listener, controller2.activity, Arrays.asList(FilterPresets.lutFilters)));
                controller2.degreeSeekBar.setScrollingListener(listener);
                controller2.activity.currentMode = EditorMode.ACTIVE;
                controller2.degreeSeekBar.setCurrentDegrees(50);
                controller2.activity.showLoading(false);
                controller2.activity.viewSlideDown(((EditorBinding) controller2.activity.binding).toolsLayout);
                controller2.activity.viewSlideUp(controller2.panelLayout);
                controller2.activity.viewSlideUp(controller2.previewImage);
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Both task types show the loading indicator, which onPostExecute hides again once the
        // work is applied.
        switch (taskType) {
            case 0:
                controller.activity.showLoading(true);
                return;
            default:
                controller.activity.showLoading(true);
                break;
        }

    }


}
