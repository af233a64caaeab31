/*
 * Binds one colour choice in a picker list. On a tap it records the row as the picker's selected
 * index, logs an analytics event, paints the art screen's drip image view with the item's colour
 * and removes any bitmap from that view. The adapter's items hold ItemState objects and its
 * fragment field holds the art screen, and both are cast here.
 */
package art;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import app.picker.adapter.PickerAdapter;
import strings.StringDecoder;

import com.belralin.app.editor.feature.effect.art.ArtLayout;

public final class FilterItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final View frame;
    public final ImageView thumbnail;

    public FilterItemHolder(PickerAdapter pickerAdapter, View view) {
        super(view);
        adapter = pickerAdapter;
        frame = view.findViewById(2131363043);
        thumbnail = view.findViewById(2131363300);
        ConstraintLayout rl = view.findViewById(2131362548);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int adapterIndex = getAdapterPosition();
        // Taps that arrive while the row is being removed or laid out report NO_POSITION and are
        // ignored.
        if (adapterIndex == RecyclerView.NO_POSITION) {
            return;
        }
        PickerAdapter pickerAdapter = adapter;
        // selectedIndex is set before the full refresh at the end, so that refresh runs with the
        // new value.
        pickerAdapter.selectedIndex = adapterIndex;
        ArtLayout artLayout = (ArtLayout) pickerAdapter.fragment;
        // Every index of items must hold an ItemState; any other type here throws
        // ClassCastException.
        ItemState itemState = (ItemState) pickerAdapter.items.get(adapterIndex);

        Bundle eventBundle = new Bundle();
        eventBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        eventBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        eventBundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.logEvent(eventBundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        boolean selected = itemState.selected;
        int color = itemState.color;
        
        if (selected) {
            // Clearing the bitmap lets the solid background colour show through the image view.
            artLayout.dripImageView.setBackgroundColor(color);
            artLayout.dripImageView.setImageBitmap(null);
        } else {
            artLayout.dripImageView.setBackgroundColor(color);
            artLayout.dripImageView.setImageBitmap(null);
        }
        
        // A full refresh is used because the previous selected index is overwritten above without
        // being kept, so its row cannot be notified on its own.
        adapter.notifyDataSetChanged();
    }
}
