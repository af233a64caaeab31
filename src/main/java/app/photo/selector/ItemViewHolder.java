package app.photo.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A folder row of PhotoAdapter (layout photo_item); PhotoAdapter sets the views. */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView image;
    public View container;
    public View check;
    public TextView count;

    /**
     * Only keeps the view; every field stays null until PhotoAdapter assigns it.
     */
    public ItemViewHolder(View view) {
        super(view);
    }
}
