package app.editor.listeners;

import com.belralin.app.basic.utils.DegreeSeekBar;

import app.editor.tasks.BackgroundTask;
import databinding.EditorBinding;

/**
 * The filter panel's listener (kind 16, made by the thumbnail task): a picked LUT filter goes on the
 * canvas's filter surface, and the intensity wheel (0-100) sets how strongly it shows.
 */
public final class EditorListener implements DegreeSeekBar.ScrollingListener {
    public final BackgroundTask task;
    public final int kind;

    public EditorListener(BackgroundTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    /**
     * The config string is passed through to the canvas unchanged.
     */
    public void onFilterSelected(String config) {
        ((EditorBinding) task.controller.activity.binding).photoEditorView.setFilterEffect(config);
    }

    /**
     * The wheel's 0-100 maps to 0.0-1.0, e.g. 75 gives 0.75. Dividing by 100.0f avoids integer
     * division.
     */
    @Override
    public void applySize(int value) {
        ((EditorBinding) task.controller.activity.binding).photoEditorView.setFilterIntensity(value / 100.0f);
    }
}
