/*
 * Shows the ratio choices as ToolItem rows. The row equal to selectedItem uses the selected icon.
 * A tap records the new selection, redraws every row and reports the pick to listener. items must
 * be set before the list is shown.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import java.util.List;

import app.style.ToolItem;
import crop.RatioSelectListener;

/** The fit-to-ratio strip: each ratio's icon (the selected one's own icon) and name; a tap picks it. */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    /**
     * A raw List of ToolItem that getItemCount reads directly, so it must be set before the
     * RecyclerView asks for the count.
     */
    public List items;
    /**
     * Compared with ==, so it must be the very instance held in items to show as selected; null
     * means nothing is selected.
     */
    public ToolItem selectedItem;
    /**
     * Must be set before the first tap, or the click throws.
     */
    public RatioSelectListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.aspect_ratio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ToolItem item = (ToolItem) items.get(position);
        // For example, with selectedItem being items[2], row 2 shows selectedIconRes and every
        // other row shows iconRes.
        holder.icon.setImageResource(item == selectedItem ? item.selectedIconRes : item.iconRes);
        holder.name.setText(item.name);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.preview);
            name = view.findViewById(R.id.preview_text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row that is being removed or is not yet laid out has no adapter position, and a
            // tap on it is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedItem = (ToolItem) items.get(position);
            // Redraws every row, so the previous selection goes back to its plain icon while the
            // new one takes its selected icon.
            notifyDataSetChanged();
            listener.onRatioSelected(selectedItem);
        }
    }
}
