package app.collage.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/** A picture item of the collage's option lists (a layout, pattern, gradient or frame): its image view. */
public final class ColorItem extends RecyclerView.ViewHolder {
    /**
     * image stays null until the binder assigns it.
     */
    public ImageView image;

    public ColorItem(View view) {
        super(view);
    }
}
