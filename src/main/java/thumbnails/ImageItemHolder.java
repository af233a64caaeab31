package thumbnails;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

import java.util.List;

import app.editor.callback.MenuAdapter;
import app.editor.filter.EffectPanel;
import app.filters.OverlayPreset;
import databinding.EditorBinding;

/**
 * A thumbnail of the effect panel's overlay strips (MenuAdapter viewType 3): tapping it selects it and
 * blends its overlay into the picture on the canvas's filter surface.
 */
public final class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final ImageView thumbnail;
    public final View frame;
    public final View highlight;

    public ImageItemHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = view.findViewById(R.id.overlay_item_image);
        frame = view.findViewById(R.id.overlay_item_frame);
        highlight = view.findViewById(R.id.overlay_item_highlight);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        EffectPanel panel = (EffectPanel) adapter.host;
        OverlayPreset preset = (OverlayPreset) ((List) adapter.source).get(position);
        ((EditorBinding) panel.activity.binding).photoEditorView.setFilterEffect(preset.config);
        panel.controlsPanel.setVisibility(View.VISIBLE);
        panel.intensitySeekBar.setVisibility(View.VISIBLE);
    }
}
