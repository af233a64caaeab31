/*
 * Plain holder whose icon, background and checkMark fields stay null until assigned, because the
 * constructor only passes the view to the superclass.
 */
package app.picker.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public View background;
    public ImageView checkMark;

    public ImageViewHolder(View view) {
        super(view);
    }
}
