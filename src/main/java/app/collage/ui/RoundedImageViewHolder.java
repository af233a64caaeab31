/*
 * View holder exposing a public RoundedImageView field that the constructor never sets, so callers
 * assign image after construction.
 */
package app.collage.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

public final class RoundedImageViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView image;

    public RoundedImageViewHolder(View view) {
        super(view);
    }
}
