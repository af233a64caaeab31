/*
 * Binds the filter panel layout once at inflation: it looks up the strip and the render overlay by
 * id and keeps them with the root. FilterFragment reads filterList to install its adapter.
 */
package app.filter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** View binding of R.layout.fragment_filter_panel: the strip of filters and the overlay shown while a filter renders. */
public final class FilterPanelBinding implements LayoutBinding {
    public final View root;
    public final RecyclerView filterList;
    public final RelativeLayout rendrview;

    public FilterPanelBinding(View root, RecyclerView filterList, RelativeLayout rendrview) {
        this.root = root;
        this.filterList = filterList;
        this.rendrview = rendrview;
    }

    public static FilterPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Whether the root joins parent is left to the caller; FilterFragment passes false and
        // returns the root itself.
        View root = inflater.inflate(R.layout.fragment_filter_panel, parent, attach);
        // findViewById returns null for an id missing from the layout, so a renamed id leaves that
        // field null.
        return new FilterPanelBinding(root, root.findViewById(R.id.filter_list), root.findViewById(R.id.render_overlay));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
