/*
 * Mirrors the long stitch binding for the wide screen, differing only in its layout and recycler
 * type. It uses the same ids and the same hint and tool-row sub-bindings, so code that only
 * touches itemToolbar or hintLayout works the same on both screens.
 */
package app.stitch.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralin.app.R;
import com.belralin.app.stitch.WideImageRecyclerView;

import layout.LayoutBinding;

/** The wide stitch screen's layout (activity_stitch_wide). */
public final class WideStickerBinding implements LayoutBinding {
    public final FrameLayout root;
    public final ImageView backButton;
    public final TextView saveButton;
    public final StitchHintBinding hintLayout;
    /**
     * The one field whose type differs from the long screen's binding, so screen-specific code
     * must use this class rather than the long one.
     */
    public final WideImageRecyclerView recycler;
    public final StitchItemToolbarBinding itemToolbar;
    public final LinearLayout pickerPanel;

    public WideStickerBinding(FrameLayout root, ImageView backButton, TextView saveButton, StitchHintBinding hintLayout,
                          WideImageRecyclerView recycler, StitchItemToolbarBinding itemToolbar, LinearLayout pickerPanel) {
        this.root = root;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.hintLayout = hintLayout;
        this.recycler = recycler;
        this.itemToolbar = itemToolbar;
        this.pickerPanel = pickerPanel;
    }

    public static WideStickerBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's top view, which must be a
        // FrameLayout; the caller places root itself.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_stitch_wide, null, false);
        // Each id must be present in activity_stitch_wide, since findViewById returns null for an
        // absent one.
        return new WideStickerBinding(root, root.findViewById(R.id.back_button), root.findViewById(R.id.save_button),
                StitchHintBinding.bind(root.findViewById(R.id.hint_layout)), root.findViewById(R.id.recycler),
                StitchItemToolbarBinding.bind(root.findViewById(R.id.item_toolbar)), root.findViewById(R.id.picker_panel));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
