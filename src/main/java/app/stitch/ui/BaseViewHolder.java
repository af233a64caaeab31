package app.stitch.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Common RecyclerView ViewHolder of the stitch screens' item holders.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    // The row this sub-holder is bound to (set by the row adapter) and its view.
    public int position = -1;
    /**
     * Stays -1 until the row adapter binds the holder to a row.
     */
    public final View view;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
