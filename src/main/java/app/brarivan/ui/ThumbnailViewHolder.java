/*
 * Row holder for a thumbnail list. It binds three child views, and a click moves the adapter's
 * selection to its row, logs the choice and shows the chosen effect's image on the editor
 * activity's overlay. The adapter's source must be a BrariVanEditorActivity, because onClick casts
 * it without a check.
 */
package app.brarivan.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.callback.MenuAdapter;
import com.belralin.app.editor.feature.effect.brarivan.BrariVanEditorActivity;
import analytics.EventLogger;
import strings.StringDecoder;

final public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView thumbnail;
    public final View frame, highlight;

    public final MenuAdapter adapter;


    public ThumbnailViewHolder(MenuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // The views are looked up by numeric resource ids, and a layout without them leaves these
        // fields null.
        thumbnail = view.findViewById(2131362268);
        frame = view.findViewById(2131363301);
        highlight = view.findViewById(2131362401);
        view.setTag(view);
        view.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // A row that is being removed or is not yet laid out has no adapter position, so the click
        // is ignored rather than selecting index -1.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        MenuAdapter adapter = this.adapter;
        // The old index is saved before selected is overwritten, so both the previously and the
        // newly selected rows are notified and rebind.
        int selected = adapter.selected;
        adapter.selected = getAdapterPosition();
        adapter.notifyItemChanged(selected);
        adapter.notifyItemChanged(adapter.selected);
        BrariVanEditorActivity activity = (BrariVanEditorActivity) adapter.source;
        int position = getAdapterPosition();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), position);
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // load the selected effect's image and show it unless the entry is the excluded one
        Bitmap bitmap = art.EffectBitmaps.loadArt(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})
                + (String) activity.effectMenu.items.get(position)
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bitmap is loaded before this check, so the excluded entry still causes a load but
        // leaves the overlay unchanged.
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(activity.effectMenu.items.get(position))) {
            activity.overlayImage.setImageBitmap(bitmap);
        }
    }



}
