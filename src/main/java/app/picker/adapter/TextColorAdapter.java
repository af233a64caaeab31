/*
 * Shows the background color presets as swatches and tracks which one is selected. The constructor
 * parses the preset strings into ColorItem2 entries. ColorPickerViewHolder sets selectedPosition
 * and reports taps to the TextColorListener. onBindViewHolder paints each swatch and shows the
 * check icon only at the selected position.
 */
package app.picker.adapter;

import com.belralin.app.R;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterPresets;
import app.util.CommonHelpers;

import java.util.ArrayList;

public final class TextColorAdapter extends RecyclerView.Adapter {
    public final Object listener;
    public final ArrayList colors = new ArrayList();
    /**
     * Defaults to 0, so the first swatch carries the check icon before any tap.
     */
    public int selectedPosition;

    public TextColorAdapter(TextColorListener listener) {
        this.listener = listener;

        ArrayList _items = FilterPresets.backgroundColors();
        // The last two preset entries are left out: with ten strings only indices 0 to 7 are
        // parsed, and with fewer than three strings the list stays empty.
        for (int i = 0; i < _items.size() - 2; i++) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // one such preset ends the constructor.
            int k = Color.parseColor((String) _items.get(i));
            ColorItem2 item = new ColorItem2();

            item.color = k;
            item.enabled = true;
            colors.add(item);
        }
    }

    public final void setSelectedPosition(int position) {
        int prevPosition = selectedPosition;

        if (prevPosition == position) {
            return;
        }

        // Negative input clamps to 0, the same rule OptionAdapter uses.
        if (position < 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = position;
        }

        // Refresh both the previously and the newly selected item so that
        // their selection marks are redrawn.
        if (prevPosition >= 0) {
            notifyItemChanged(prevPosition);
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public ColorPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonHelpers.inflateView(parent, R.layout.color_item, parent, false);
        return new ColorPickerViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        ColorPickerViewHolder holder = (ColorPickerViewHolder) _holder;
        ColorItem2 item = (ColorItem2) colors.get(position);

        if (item.enabled) {
            int color = item.color;
            holder.swatch.setBackgroundColor(color);
        } else {
            // Items that hold a resource id are set as a drawable background instead of a fill
            // color, while the constructor only ever creates color items.
            holder.swatch.setBackgroundResource((int) item.color);
        }

        if (selectedPosition == position) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
