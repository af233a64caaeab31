package drip.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

/**
 * A swatch of PickerAdapter's colour list (layout item_textcolor): the colour and the check mark of the
 * selected one. A tap selects it and tells the screen (the adapter's host, a {@link ColorItem}).
 */
public final class CheckListener extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final View colorView;
    public final View checkView;

    public CheckListener(PickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.colorView = view.findViewById(R.id.drip_color_view);
        this.checkView = view.findViewById(R.id.drip_color_check);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the holder has no current adapter position, so the tap is ignored
        // rather than selecting a stale index.
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The old and new swatches are both refreshed so only one check shows. The host is then
        // told, and it must be a ColorItem or the cast throws.
        int previous = adapter.selected;
        adapter.selected = position;
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        ((ColorItem) adapter.host).onColorSelected((ColorViewHolder) adapter.items.get(position));
    }
}
