/*
 * Binds one row of the art picker list and, on a tap, moves the adapter's selection to that row,
 * logs an analytics event carrying the row position, then loads a back and a front bitmap named
 * after the chosen art entry and shows them in the art screen's two preview images. The adapter's
 * selected field holds the current row, so both the old and the new row are notified to rebind.
 */
package art;

import app.editor.callback.MenuAdapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import strings.StringDecoder;

import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class ArtItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final ImageView thumbnail;
    public final View frame;
    public final View highlight;

    public ArtItemHolder(MenuAdapter menuAdapter, View view) {
        super(view);
        adapter = menuAdapter;
        thumbnail = view.findViewById(2131362268);
        frame = view.findViewById(2131363301);
        highlight = view.findViewById(2131362401);
        view.setTag(view);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A row that is being removed or is not yet laid out reports NO_POSITION, and going on
        // would index artNames with -1.
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The old index is saved before it is overwritten so that both rows get a change notice.
        // For example, moving from row 2 to row 5 notifies 2 and then 5, and tapping the row that
        // is already selected notifies it twice.
        int fromPos = adapter.selected;
        adapter.selected = getAdapterPosition();
        adapter.notifyItemChanged(fromPos);
        adapter.notifyItemChanged(adapter.selected);
        // The adapter's source is cast to ArtLayout, so this holder only works in an adapter whose
        // source is the art screen; any other source throws ClassCastException.
        ArtLayout artLayout = (ArtLayout) adapter.source;
        int adapterPosition = getAdapterPosition();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), adapterPosition);
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each bitmap path is built as a prefix, the art name at the tapped position, and a
        // suffix. The two loads differ only in those fixed parts.
        Bitmap backBitmap = art.EffectBitmaps.loadArt(artLayout, StringDecoder.decode(new byte[]{}, new byte[]{}) + artLayout.artNames.get(adapterPosition) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap frontBitmap = art.EffectBitmaps.loadArt(artLayout, StringDecoder.decode(new byte[]{}, new byte[]{}) + artLayout.artNames.get(adapterPosition) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // One entry name means "no art": it clears the front bitmap instead of showing the loaded pair
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(artLayout.artNames.get(adapterPosition))) {
            // processedBitmap is kept equal to what previewImageA shows, in both branches.
            artLayout.processedBitmap = null;
            artLayout.previewImageB.setImageBitmap(null);
            artLayout.previewImageA.setImageBitmap(null);
        } else {
            artLayout.processedBitmap = frontBitmap;
            artLayout.previewImageB.setImageBitmap(backBitmap);
            artLayout.previewImageA.setImageBitmap(artLayout.processedBitmap);
        }
    }
}
