package app.stitch.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView ViewHolder with three containers, a divider and two nested page holders.
 */
public final class LayoutHolder extends RecyclerView.ViewHolder {

    public ViewGroup leftContainer;
    public ViewGroup middleContainer;
    public ViewGroup rightContainer;
    public View divider;

    public BaseViewHolder primaryHolder;
    public BaseViewHolder secondaryHolder;

    public LayoutHolder(@NonNull View itemView) {
        super(itemView);

    }

}
