package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import layout.LayoutBinding;

/** The font panel of TextEditDialog (layout text_edit_dialog): the font list and the shadow list, each behind its tab.
 * kind: the variant number the shrunk binding carried; this binding has one layout. */
public final class ColorPanelBinding implements LayoutBinding {
    public final LinearLayout root;
    public final LinearLayout panel;
    public final RecyclerView swatchList;
    public final RecyclerView fontList;
    public final TextView swatchTab;
    public final TextView fontTab;

    /**
     * Views are passed in, not looked up. The two RecyclerViews and the two TextViews sit side by
     * side, so only argument order tells them apart, and a swapped pair still compiles.
     */
    public ColorPanelBinding(LinearLayout root,
                             LinearLayout panel,
                             RecyclerView swatchList,
                             RecyclerView fontList,
                             TextView swatchTab,
                             TextView fontTab,
                             int kind) {
        this.root = root;
        this.panel = panel;
        this.swatchList = swatchList;
        this.fontList = fontList;
        this.swatchTab = swatchTab;
        this.fontTab = fontTab;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
