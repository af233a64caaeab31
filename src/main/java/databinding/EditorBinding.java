package databinding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belralin.app.R;
import com.belralin.app.editor.PhotoEditorStickerView;

import layout.LayoutBinding;

/** The photo editor's views (layout activity_photo_editor): the canvas. */
public final class EditorBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final PhotoEditorStickerView photoEditorView;

    public EditorBinding(RelativeLayout root, PhotoEditorStickerView photoEditorView) {
        this.root = root;
        this.photoEditorView = photoEditorView;
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_photo_editor, null, false);
        return new EditorBinding(root, root.findViewById(R.id.photo_editor_view));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
