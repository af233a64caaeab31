/*
 * Binds one pattern cell of the background picker's second page; a tap stores its position as the
 * adapter's selection, sets that pattern's drawable as the capture view's background and rebinds
 * the list.
 */
package app.picker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A pattern of the background picker's second page; a tap fills the background around the photo with it. */
public final class DrawableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View previewView;
    public final View checkView;
    public final ColorAdapter adapter;

    public DrawableViewHolder(ColorAdapter adapter, View item) {
        super(item);
        this.adapter = adapter;
        previewView = item.findViewById(2131363043);
        checkView = item.findViewById(2131363300);
        item.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The position is -1 when the holder is not bound, which the bounds check below skips.
        adapter.selectedPosition = getAdapterPosition();
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
            DrawableItem item = (DrawableItem) adapter.items.get(adapter.selectedPosition);
            adapter.host.captureView.setBackgroundResource(item.resId);
            adapter.host.captureView.invalidate();
            // Rebinds every cell, so both the old and new selections are redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
