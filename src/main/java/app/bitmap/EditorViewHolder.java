package app.bitmap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.editor.PhotoEditorActivity;

import databinding.EditorBinding;

/**
 * The photo editor's sticker panel (its sticker layout): a header with the opacity of the current
 * sticker, a hint until a picked photo is added, the picked photos (tapping one adds it as a sticker)
 * and a footer; closing it brings the main tools (toolsLayout) back.
 */
public final class EditorViewHolder {
    public final PhotoEditorActivity activity;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final View toolsLayout;
    public final View hintView;
    public final RecyclerView contentView;

    public EditorViewHolder(PhotoEditorActivity activity) {
        this.activity = activity;
        // The activity's binding must be set before this holder is created.
        EditorBinding binding = activity.binding;
        // A missing id gives a null field without error. The sticker layout must hold all of these
        // views.
        headerLayout = binding.stickerLayout.findViewById(R.id.sticker_header);
        footerLayout = binding.stickerLayout.findViewById(R.id.sticker_footer);
        hintView = binding.stickerLayout.findViewById(R.id.sticker_hint);
        contentView = binding.stickerLayout.findViewById(R.id.sticker_content);
        // Kept so that closing the panel can show the main tools again.
        toolsLayout = binding.toolsLayout;
        ((SeekBar) binding.stickerLayout.findViewById(R.id.sticker_opacity)).setOnSeekBarChangeListener(new SeekBarListener(this, 0));
    }
}
