/*
 * Binds one wing row to its views and handles its tap. The tap moves the adapter's shared
 * selection to this row and asks the adapter to rebind the old and new rows. It then loads the
 * chosen wing art into the host WingLayout's wingImage.
 */
package wing;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.callback.MenuAdapter;
import art.EffectBitmaps;
import strings.StringDecoder;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.wing.WingLayout;

/**
 * One wing of the wing screen's list (MenuAdapter view type 5, the style item layout): its thumbnail and
 * selected frame. A tap selects it and puts that wing art behind the subject.
 */
public final class WingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final ImageView thumbnail;
    public final View frame;
    public final View highlight;

    public WingItemHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        thumbnail = view.findViewById(R.id.iv_layer_image);
        frame = view.findViewById(R.id.iv_lock);
        highlight = view.findViewById(R.id.iv_check);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A row that is being removed or not yet laid out has no position, so the tap is ignored.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The old position is kept so that both the old and the new row are bound again with the
        // new selection.
        int previous = adapter.selected;
        adapter.selected = getAdapterPosition();
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selected);
        WingLayout layout = (WingLayout) adapter.host;
        // The art's name is the item's entry placed between two decoded strings, loaded with the
        // WingLayout as context.
        layout.wingImage.setImageBitmap(EffectBitmaps.loadArt(layout, StringDecoder.decode(new byte[]{}, new byte[]{})
                + adapter.items.get(getAdapterPosition()) + StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
