package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.editor.PhotoEditorStickerView;

import layout.LayoutBinding;

/**
 * The photo editor's views (layout activity_photo_editor): the top bar (back, undo, redo, compare, save),
 * the canvas in its content area, the main tools (the menu) at the bottom, the sticker panel and the busy
 * overlay. The tool panels in the same layout are looked up by their own classes' owner, the activity.
 */
public final class EditorBinding implements LayoutBinding {
    public final RelativeLayout root;
    public final PhotoEditorStickerView photoEditorView;
    public final RelativeLayout contentLayout;
    public final LinearLayout toolsLayout;
    public final RecyclerView menuRecycler;
    public final TextView backButton;
    public final TextView undoButton;
    public final TextView redoButton;
    public final TextView compareButton;
    public final TextView saveButton;
    public final LinearLayout stickerLayout;
    public final FrameLayout overlayLayout;

    /**
     * Each field is found by id under root. A missing id leaves it null, and a view of another
     * type throws ClassCastException here, so the photo_editor_view id must be a
     * PhotoEditorStickerView.
     */
    public EditorBinding(RelativeLayout root) {
        this.root = root;
        this.photoEditorView = root.findViewById(R.id.photo_editor_view);
        this.contentLayout = root.findViewById(R.id.editor_content);
        this.toolsLayout = root.findViewById(R.id.editor_tools);
        this.menuRecycler = root.findViewById(R.id.editor_menu);
        this.backButton = root.findViewById(R.id.editor_back);
        this.undoButton = root.findViewById(R.id.editor_undo);
        this.redoButton = root.findViewById(R.id.editor_redo);
        this.compareButton = root.findViewById(R.id.editor_compare);
        this.saveButton = root.findViewById(R.id.editor_save);
        this.stickerLayout = root.findViewById(R.id.editor_sticker_layout);
        this.overlayLayout = root.findViewById(R.id.editor_overlay);
    }

    public static EditorBinding inflate(LayoutInflater inflater) {
        // The root of activity_photo_editor must be a RelativeLayout. With no parent, its layout_
        // attributes are not applied until it is attached.
        return new EditorBinding((RelativeLayout) inflater.inflate(R.layout.activity_photo_editor, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
