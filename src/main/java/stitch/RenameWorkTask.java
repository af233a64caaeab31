package stitch;

import com.belralin.app.basic.activity.MyWorkActivity;
import com.belralin.app.db.entity.WorkEntity;

import java.util.Date;

import app.data.WorkStore;
import app.ui.AdapterUpdateTask;
import workspace.EditorRef;

/** Gives a work of "My works" a new name, stores it and refreshes its row. */
public final class RenameWorkTask implements Runnable {
    public final EditorRef editorRef;
    public final WorkEntity work;
    public final String name;
    public final int position;

    public RenameWorkTask(EditorRef editorRef, WorkEntity work, String name, int position) {
        this.editorRef = editorRef;
        this.work = work;
        this.name = name;
        this.position = position;
    }

    @Override
    public void run() {
        work.setName(name);
        work.setUpdateTime(new Date(System.currentTimeMillis()));
        WorkStore.INSTANCE.getWorkDao().update(work);
        MyWorkActivity activity = (MyWorkActivity) editorRef.host;
        activity.runOnUiThread(new AdapterUpdateTask(position, 0, editorRef));
    }
}
