/*
 * Binds the "My works" layout. inflate creates activity_my_work without a parent and finds the
 * toolbar, the list and the empty-state title and icon by id. getRoot then returns the inflated
 * root for the screen to show.
 */
package app;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import layout.LayoutBinding;

/** The view binding of "My works" (layout activity_my_work): the works list and the empty-list hint. */
public final class MyWorkBinding implements LayoutBinding {
    public final View root;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final TextView emptyTitle;
    public final ImageView emptyIcon;

    public MyWorkBinding(View root, Toolbar toolbar, RecyclerView recyclerView, TextView emptyTitle, ImageView emptyIcon) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.emptyTitle = emptyTitle;
        this.emptyIcon = emptyIcon;
    }

    public static MyWorkBinding inflate(LayoutInflater inflater) {
        // With no parent the root is not attached, and the layout parameters on its own root
        // element aren't applied; the caller adds the root where it belongs.
        View root = inflater.inflate(R.layout.activity_my_work, null, false);
        // findViewById returns null for an id absent from the layout, so a field would end up null
        // rather than fail here.
        return new MyWorkBinding(root, root.findViewById(R.id.my_work_toolbar), root.findViewById(R.id.my_work_list),
                root.findViewById(R.id.my_work_empty_title), root.findViewById(R.id.my_work_empty_icon));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
