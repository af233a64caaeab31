/*
 * View holder with public icon and label fields that the constructor leaves null, so its creator
 * assigns them.
 */
package app.collage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RatioViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public RatioViewHolder(View view) {
        super(view);
    }
}
