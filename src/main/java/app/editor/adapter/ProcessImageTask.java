/*
 * Prepares two bitmaps from the photo view off the UI thread, then opens a dialog with them, using
 * AsyncTask's three phases in order. onPreExecute shows the loading indicator. doInBackground
 * builds a list from the view's current bitmap, with the prepared source at index 0 and a mosaic
 * made with 8.0f at index 1. onPostExecute hides the indicator and hands both bitmaps to a dialog:
 * FilterListener for mode 0, MosaicDialogFragment for every other mode.
 */
package app.editor.adapter;

import app.misc.ObjectWrapper;

import app.widget.ActionDispatcher;

import databinding.EditorBinding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belralin.app.editor.PhotoEditorActivity;

import filter.ui.FilterListener;

import app.mosaic.MosaicDialogFragment;

import java.util.ArrayList;
import java.util.List;

import imaging.BitmapFilters;

public final class ProcessImageTask extends AsyncTask {
    /**
     * Fixed at construction. Only 0 is a named case, so every other value follows the default path
     * in all three phases.
     */
    public final int mode;
    public final EditorPanels panel;

    public ProcessImageTask(EditorPanels panels, int i) {
        this.mode = i;
        this.panel = panels;
    }

    @Override
    public final Object doInBackground(Object[] array) {
        // Both branches build the same list; the mode only makes a difference once the result
        // reaches onPostExecute.
        switch (this.mode) {
            case 0: {
                ArrayList arrayList = new ArrayList();
                EditorPanels panels = this.panel;
                // The list order is the contract with onPostExecute, which reads index 0 as the
                // source and index 1 as the second bitmap.
                arrayList.add(BitmapFilters.prepareSource(((EditorBinding) panels.activity.binding).photoEditorView.getCurrentBitmap()));
                arrayList.add(BitmapFilters.mosaic(((EditorBinding) panels.activity.binding).photoEditorView.getCurrentBitmap(), 8.0f));
                return arrayList;
            }
            default: {
                ArrayList arrayList2 = new ArrayList();
                EditorPanels panels2 = this.panel;
                arrayList2.add(BitmapFilters.prepareSource(((EditorBinding) panels2.activity.binding).photoEditorView.getCurrentBitmap()));
                arrayList2.add(BitmapFilters.mosaic(((EditorBinding) panels2.activity.binding).photoEditorView.getCurrentBitmap(), 8.0f));
                return arrayList2;
            }
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {

            case 0:
                List list2 = (List) obj;
                EditorPanels panels = this.panel;
                Activity activity = panels.activity;
                // The dialog is created only while the activity exists and is not finishing, so
                // nothing is added to a closing screen.
                if (activity != null && !activity.isFinishing()) {
                    PhotoEditorActivity photoEditorActivity = panels.activity;
                    photoEditorActivity.showLoading(false);
                    Bitmap bitmap = (Bitmap) list2.get(0);
                    Bitmap bitmap2 = (Bitmap) list2.get(1);
                    // The dispatcher wraps this task with a fixed 13 and becomes the dialog's
                    // controller, alongside the two bitmaps.
                    ActionDispatcher actionDispatcher = new ActionDispatcher(this, 13);
                    FilterListener filterListener = new FilterListener();
                    filterListener.sourceBitmap = bitmap;
                    filterListener.originalBitmap = bitmap2;
                    filterListener.controller = actionDispatcher;
                    // The dialog is tagged with FilterListener.TAG on the activity's support
                    // fragment manager.
                    filterListener.show(photoEditorActivity.getSupportFragmentManager(), FilterListener.TAG);
                }
                return;
            default:
                List list = (List) obj;
                EditorPanels panels2 = this.panel;
                if (!panels2.activity.isFinishing()) {
                    PhotoEditorActivity photoEditorActivity2 = panels2.activity;
                    photoEditorActivity2.showLoading(false);
                    Bitmap bitmap3 = (Bitmap) list.get(0);
                    Bitmap bitmap4 = (Bitmap) list.get(1);
                    // The wrapper around this task goes into the dialog's objectWrapper field
                    // before show is called.
                    ObjectWrapper objectWrapper = new ObjectWrapper(this);
                    MosaicDialogFragment mosaicDialogFragment = new MosaicDialogFragment();
                    mosaicDialogFragment.sourceBitmap = bitmap3;
                    mosaicDialogFragment.mosaicBitmap = bitmap4;
                    mosaicDialogFragment.objectWrapper = objectWrapper;
                    mosaicDialogFragment.show(photoEditorActivity2.getSupportFragmentManager(), MosaicDialogFragment.TAG);
                }
                return;

        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground starts, so the indicator is already up while
        // the bitmaps are being built.
        switch (this.mode) {
            case 0:
                this.panel.activity.showLoading(true);
                return;
            default:
                this.panel.activity.showLoading(true);
                return;
        }
    }
}
