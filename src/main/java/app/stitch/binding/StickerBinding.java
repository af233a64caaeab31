/*
 * Gives the long stitch screen typed access to the views of its inflated layout, so the screen
 * reads fields instead of searching the view tree. The two included strips are wrapped in their
 * own bindings through bind, which look up the strips' inner views.
 */
package app.stitch.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralin.app.R;
import com.belralin.app.stitch.LongImageRecyclerView;

import layout.LayoutBinding;

/** The long stitch screen's layout (activity_stitch_long). */
public final class StickerBinding implements LayoutBinding {
    public final FrameLayout root;
    public final ImageView backButton;
    public final TextView saveButton;
    /**
     * Included strips: each sub-binding's root is the included view, and its children are found
     * inside that view.
     */
    public final StitchHintBinding hintLayout;
    public final LongImageRecyclerView recycler;
    public final StitchItemToolbarBinding itemToolbar;
    public final LinearLayout pickerPanel;

    public StickerBinding(FrameLayout root, ImageView backButton, TextView saveButton, StitchHintBinding hintLayout,
                          LongImageRecyclerView recycler, StitchItemToolbarBinding itemToolbar, LinearLayout pickerPanel) {
        this.root = root;
        this.backButton = backButton;
        this.saveButton = saveButton;
        this.hintLayout = hintLayout;
        this.recycler = recycler;
        this.itemToolbar = itemToolbar;
        this.pickerPanel = pickerPanel;
    }

    public static StickerBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own top view, which must be a
        // FrameLayout for the cast; nothing is attached here, so the caller has to place root
        // itself.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_stitch_long, null, false);
        // Every id must exist in this layout: findViewById gives null for a missing one, and the
        // two bind calls then look up children inside whatever view they were handed.
        return new StickerBinding(root, root.findViewById(R.id.back_button), root.findViewById(R.id.save_button),
                StitchHintBinding.bind(root.findViewById(R.id.hint_layout)), root.findViewById(R.id.recycler),
                StitchItemToolbarBinding.bind(root.findViewById(R.id.item_toolbar)), root.findViewById(R.id.picker_panel));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
