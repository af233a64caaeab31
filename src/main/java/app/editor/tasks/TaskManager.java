/*
 * Controls the photo editor's filter panel by holding its views and a thumbnail list that
 * BackgroundTask fills and reads. It closes the panel on back press through resetEditor and
 * handles two button clicks. BackgroundTask sets the activity mode to ACTIVE when it shows the
 * panel, and both closing paths set it to IDLE, so resetEditor acts only while the panel is open.
 */
package app.editor.tasks;

import databinding.EditorBinding;

import app.editor.callback.EditorMode;

import app.editor.handlers.BackPressHandler;

import analytics.EventLogger;

import strings.StringDecoder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.basic.utils.DegreeSeekBar;
import com.belralin.app.editor.PhotoEditorActivity;

import java.util.ArrayList;

public final class TaskManager implements BackPressHandler {
    public static final int MODE_NONE = 0;
    public final PhotoEditorActivity activity;
    public ConstraintLayout panelLayout;
    public RecyclerView filterList;
    public ImageView previewImage;
    /**
     * Filled by BackgroundTask's thumbnail job, handed to the FilterAdapter, and emptied by
     * resetEditor.
     */
    public final ArrayList thumbnails = new ArrayList();
    public DegreeSeekBar degreeSeekBar;

    public TaskManager(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * In ACTIVE mode it logs an event, swaps the panel out for the main tools, hides the preview,
     * empties the thumbnails, refreshes any adapter and returns true. In any other mode it changes
     * nothing and returns false.
     */
    public final boolean resetEditor() {
        PhotoEditorActivity controller = this.activity;
        if (controller.currentMode == EditorMode.ACTIVE) {
            ConstraintLayout panel = this.panelLayout;
            Bundle params = new Bundle();
            params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            controller.viewSlideUp(((EditorBinding) controller.binding).toolsLayout);
            controller.viewSlideDown(panel);
            controller.showMainTools();
            ((EditorBinding) controller.binding).photoEditorView.setFilterEffect("");
            ImageView previewImage = this.previewImage;
            previewImage.setVisibility(8);
            this.thumbnails.clear();
            if (this.filterList.getAdapter() != null) {
                this.filterList.getAdapter().notifyDataSetChanged();
            }
            controller.currentMode = EditorMode.IDLE;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Bundle params = new Bundle();
        int id = (v.getId());
        PhotoEditorActivity controller;
        // Same as id == 2131362250: logs an event, shows the main tools, then goes through the
        // activity's back-press path.
        if (!(id == 2131362250 ? false : true)) {
            params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            EventLogger.logEvent(params, StringDecoder.decode(new byte[]{}, new byte[]{}));
            controller = this.activity;
            controller.showMainTools();
            controller.onBackPressed();
            return;
        }
        // Ids other than the two handled here are ignored.
        if (id != 2131362282) {
            return;
        }
        params.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(params, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // execute runs onPreExecute at once on this thread, so loading shows before the panel
        // closes below, and the fetched bitmap is applied later from onPostExecute.
        new BackgroundTask(this, 0).execute(new Void[]{});
        controller = this.activity;
        this.previewImage.setVisibility(8);
        controller.viewSlideUp(((EditorBinding) controller.binding).toolsLayout);
        controller.viewSlideDown(this.panelLayout);
        controller.currentMode = EditorMode.IDLE;
        controller.showMainTools();
    }
}
