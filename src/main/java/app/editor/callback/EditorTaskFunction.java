/*
 * Wraps editor UI steps as a Kotlin Function0 whose invoke always returns null, and the step code
 * given at construction picks the step. Step 0 clears pendingAction and closes the activity. Step
 * 1 closes the sticker panel, step 2 starts a background task and refreshes, and any other step
 * slides the filter panel up.
 */
package app.editor.callback;

import com.belralin.app.editor.PhotoEditorActivity;

import kotlin.jvm.functions.Function0;

import databinding.EditorBinding;
import app.editor.panel.FilterPanel;
import app.bitmap.EditorViewHolder;
import app.editor.tasks.BackgroundTask;
import app.editor.tasks.TaskManager;

public final class EditorTaskFunction implements Function0 {
    public final int step;
    public final PhotoEditorActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.step) {
            case 0:
                PhotoEditorActivity context = this.activity;
                context.pendingAction = null;
                context.finish();
                return null;
            case 1:
                // The sticker panel holds its own activity reference, and the rest of this branch
                // works on that one instead of this.activity.
                EditorViewHolder cap = this.activity.stickerPanel;
                PhotoEditorActivity context2 = cap.activity;
                context2.refreshViews();
                context2.resetSelection();
                ((EditorBinding) context2.binding).photoEditorView.setStickersEnabled(false);
                cap.headerLayout.setVisibility(0);
                cap.footerLayout.setVisibility(0);
                // Stickers are cleared and the handled sticker set to null only when the list is
                // non-empty. An empty list leaves the handling state as it was.
                if (!((EditorBinding) context2.binding).photoEditorView.getStickers().isEmpty()) {
                    ((EditorBinding) context2.binding).photoEditorView.getStickers().clear();
                    ((EditorBinding) context2.binding).photoEditorView.setHandlingSticker(null);
                }
                // The sticker layout slides out while the panel's tools layout slides back in.
                context2.viewSlideDown(((EditorBinding) context2.binding).stickerLayout);
                context2.viewSlideUp(cap.toolsLayout);
                return null;
            case 2:
                PhotoEditorActivity context3 = this.activity;
                TaskManager taskManager = context3.taskManager;
                // A new BackgroundTask with mode 1 is built around the activity's shared
                // taskManager on every call.
                new BackgroundTask(taskManager, 1).execute(new Void[0]);
                context3.refreshViews();
                return null;
            default:
                FilterPanel filterPanel = this.activity.filterPanel;
                filterPanel.activity.viewSlideUp(filterPanel.panelLayout);
                return null;
        }
    }

    public EditorTaskFunction(PhotoEditorActivity activity, int i) {
        this.step = i;
        this.activity = activity;
    }
}
