/*
 * Holds one colour row's swatch and check views. Clicking the row stores its position as the
 * adapter's selection, applies that item's colour to the host's captureView, and rebinds all rows
 * so the check mark moves.
 */
package app.picker;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final View colorView;
    public final View checkView;
    public final ColorAdapter adapter;

    public ColorViewHolder(ColorAdapter args, View item) {
        super(item);
        adapter = args;
        colorView = item.findViewById(2131363043);
        checkView = item.findViewById(2131363300);
        ConstraintLayout layout = (ConstraintLayout) item.findViewById(2131362548);
        item.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        // getAdapterPosition returns -1 when the holder is not bound to a position, and the range
        // check below then skips the update.
        int pos = getAdapterPosition();
        adapter.selectedPosition = pos;
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.items.size()) {
            PickerDialog host = adapter.host;
            ColorItem item = (ColorItem) adapter.items.get(adapter.selectedPosition);
            if (item.useColor)
                host.captureView.setBackgroundColor(item.color);
            else
                host.captureView.setBackgroundResource(item.color);
            host.captureView.invalidate();
            // Rebinding every row hides the old check mark and shows the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
