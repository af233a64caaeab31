package app.editor.eraser;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belralin.app.R;

import layout.LayoutBinding;

/**
 * The sticker erase screen's layout (activity_sticker_erase). The screen looks its views up by id
 * itself, so the binding holds only the root.
 */
public final class StickerEraseBinding implements LayoutBinding {
    public final RelativeLayout root;

    public StickerEraseBinding(RelativeLayout root) {
        this.root = root;
    }

    public static StickerEraseBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied; whoever uses the root
        // attaches it.
        return new StickerEraseBinding((RelativeLayout) inflater.inflate(R.layout.activity_sticker_erase, null, false));
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
