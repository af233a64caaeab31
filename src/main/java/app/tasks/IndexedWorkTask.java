package app.tasks;

import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.db.entity.WorkEntity;

import app.data.WorkStore;
import app.ui.AdapterUpdateTask;
import app.ui.WorkTask;
import workspace.EditorRef;

// A task on the work at a list position; kind 5 deletes the work (its record and its files) and removes its row.
public final class IndexedWorkTask implements Runnable {
    public final EditorRef editorRef;
    public final WorkEntity work;
    public final int position;
    public final int kind;

    public IndexedWorkTask(EditorRef editorRef, WorkEntity work, int position, int kind) {
        this.editorRef = editorRef;
        this.work = work;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        MyWorkActivity activity = (MyWorkActivity) editorRef.host;
        if (kind == 5) {
            // The record is deleted before the files, so a failed file delete leaves files with no
            // record.
            WorkStore.INSTANCE.getWorkDao().delete(work);
            WorkTask.deleteRecursively(WorkTask.workFolder(work));
            // The row is removed on the UI thread only after the record and files are gone.
            activity.runOnUiThread(new AdapterUpdateTask(position, 1, editorRef));
        }
        activity.runOnUiThread(activity::showProgressDialog);
    }
}
