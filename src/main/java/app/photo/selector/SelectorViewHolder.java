package app.photo.selector;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of the selector grid that app.bitmap.SelectionSet (mode 1) binds: image, select button, check badge. */
public final class SelectorViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView selectButton;
    public ImageView checkBadge;

    /**
     * Only keeps the view; the three image fields stay null until they are assigned.
     */
    public SelectorViewHolder(View view) {
        super(view);
    }
}
