/*
 * View holder whose public RoundedImageView field the constructor leaves unset, so whoever creates
 * it must assign image.
 */
package app.collage.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;

/**
 * Callback interface that receives an integer min and max whenever a range changes.
 */
public final class AvatarViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView image;

    public AvatarViewHolder(View view) {
        super(view);
    }
}
