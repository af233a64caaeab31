package app.photo.selector;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A cell of PhotoAdapter's image grid (layout photo_item_placeholder): the camera button or an image. */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public View content;
    public View addButton;
    public View check;
    public TextView count;

    /**
     * Only keeps the view; every field stays null until it is assigned from outside.
     */
    public EmptyViewHolder(View view) {
        super(view);
    }
}
