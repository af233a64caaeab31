/*
 * Click handler for an ImageViewHolder. It selects the holder's row in a PickerAdapter only when
 * the holder still sits at the position captured when the listener was made and that row is not
 * already selected.
 */
package app.picker.adapter;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final ImageViewHolder holder;
    public final int position;

    public PositionClickListener(PickerAdapter adapter, ImageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int adapterPosition = holder.getAdapterPosition();

        if ((adapterPosition != -1) &&
                (adapterPosition == position) &&
                (adapterPosition != adapter.selectedIndex)) {
            adapter.setSelectedIndex(adapterPosition);
        }
    }
}
