package shape;

import com.belralin.app.editor.PhotoEditorActivity;

/** Holds the photo editor for the fit-to-ratio tool's blurred preview task (ProcessTask's last kind). */
public final class HomeActionListener {
    public final PhotoEditorActivity editorActivity;

    public HomeActionListener(PhotoEditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }
}
