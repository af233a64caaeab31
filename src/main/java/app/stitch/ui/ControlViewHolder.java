package app.stitch.ui;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * RecyclerView ViewHolder for the page control buttons in StitchWideImageActivity.
 */
public final class ControlViewHolder extends  BaseViewHolder {

    public View hintView, deleteButton, resetButton, selectedView, selectButton, restoreButton;

    public ControlViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
