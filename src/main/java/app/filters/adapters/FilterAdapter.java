/*
 * Shows one row per thumbnail, labelled with the preset at the same index. A tap moves the
 * highlight and reports that preset's config string to the EditorListener. presets must have at
 * least as many entries as thumbnails, since binding reads presets at every thumbnail position.
 */
package app.filters.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import java.util.List;

import app.editor.listeners.EditorListener;
import app.filters.FilterPreset;

/** The filter panel's strip: each LUT filter's thumbnail and name; tapping one applies it. */
public final class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final List<Bitmap> thumbnails;
    public final EditorListener listener;
    public final Context context;
    public final List<FilterPreset> presets;
    /**
     * Starts at 0, so the first preset is highlighted until a tap changes it.
     */
    public int selected;

    public FilterAdapter(List<Bitmap> thumbnails, EditorListener listener, Context context, List<FilterPreset> presets) {
        this.thumbnails = thumbnails;
        this.listener = listener;
        this.context = context;
        this.presets = presets;
    }

    public String getSelectedConfig() {
        // Throws IndexOutOfBoundsException when presets is empty.
        return presets.get(selected).config;
    }

    @Override
    public int getItemCount() {
        return thumbnails.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.editor_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.thumbnail.setImageBitmap(thumbnails.get(position));
        holder.label.setText(presets.get(position).name);
        // The chosen row is fully opaque and the others are dimmed to 60%.
        holder.itemView.setAlpha(position == selected ? 1.0f : 0.6f);
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final TextView label;

        Holder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.menu__image);
            label = view.findViewById(R.id.menu__text);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // An item removed or not yet laid out has no position, and indexing with it would
            // throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selected = position;
            // Rebinds every row, so the old selection dims as the new one lights up.
            notifyDataSetChanged();
            listener.onFilterSelected(presets.get(position).config);
        }
    }
}
