/*
 * Binds one row of the text color list and handles taps on it. The constructor caches the swatch
 * view and check icon that TextColorAdapter.onBindViewHolder fills. A tap records the row as the
 * adapter's selection, passes its ColorItem2 to the adapter's listener, then redraws every row so
 * only the new row shows the icon.
 */
package app.picker.adapter;

import com.belralin.app.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ColorPickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextColorAdapter owner;
    public final View swatch;
    public final ImageView icon;

    public ColorPickerViewHolder(TextColorAdapter owner, View view) {
        super(view);

        this.owner = owner;
        this.swatch = view.findViewById(R.id.colorPreviewView);
        this.icon = view.findViewById(R.id.imageView11);

        ConstraintLayout container = view.findViewById(R.id.colorItemLayout);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Set directly rather than through setSelectedPosition, so the full refresh below is what
        // clears the old check mark.
        owner.selectedPosition = position;

        ColorItem2 item = (ColorItem2) owner.colors.get(position);
        ((TextColorListener) owner.listener).onColorSelected(item);

        owner.notifyDataSetChanged();
    }
}
