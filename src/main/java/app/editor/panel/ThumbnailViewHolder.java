/*
 * Binds one thumbnail row of a PickerAdapter. A tap stores the clamped position as the adapter's
 * selectedIndex, passes that item's BitmapPair to the adapter's fragment and redraws the list.
 */
package app.editor.panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.belralin.app.R;

import app.blend.BitmapPair;

import app.picker.adapter.PickerAdapter;

public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final RoundedImageView thumbnail;
    public final View selectionMarker;

    public ThumbnailViewHolder(PickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.selectionMarker = view.findViewById(R.id.selectionMarker);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns -1 while the holder has no bound position, and the clamp
        // below turns that into 0.
        int position = getAdapterPosition();
        PickerAdapter adapter = this.adapter;
        adapter.selectedIndex = position;
        // keep the selection inside the item range
        if (position < 0) {
            adapter.selectedIndex = 0;
        }
        // For example, with 5 items a stale position of 7 becomes 4.
        if (adapter.selectedIndex >= adapter.items.size()) {
            adapter.selectedIndex = adapter.items.size() - 1;
        }
        FilterOption filterOption = (FilterOption) adapter.items.get(adapter.selectedIndex);
        if (filterOption != null) {
            BitmapPair option = filterOption.option;
            // adapter.fragment must implement ItemSelectionListener, or this cast throws a
            // ClassCastException.
            ItemSelectionListener itemSelectionListener = (ItemSelectionListener) adapter.fragment;
            itemSelectionListener.onOptionSelected(option);
        }
        // Rebinds every row so each one can reflect the new selectedIndex.
        adapter.notifyDataSetChanged();
    }
}
