/*
 * Row view holder for the style list. A click records the row as the adapter's selection, logs an
 * analytics event carrying the style's name, and reconfigures the dialog's frames for that style.
 * It reaches the dialog by casting the adapter's source to MirrorDialogFragment, so the adapter
 * must have been built with that dialog. The style's name decides which of the two square layouts
 * is shown. A name in neither group leaves both squares as they were. It then redraws the top
 * frame and rebinds the whole list.
 */
package app.editor.ui;

import app.editor.callback.MenuAdapter;
import mirror.StyleItem;

import analytics.EventLogger;
import strings.StringDecoder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;

public final class StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuAdapter owner;
    public final ImageView thumbnail;
    public final View frame;

    public StyleHolder(MenuAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        // The thumbnail and frame are looked up once here and kept while the holder is recycled
        // for other rows.
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.frame = view.findViewById(R.id.frame);
        ConstraintLayout layout = view.findViewById(R.id.layout0);
        // The whole row is the click target, not just the thumbnail.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // NO_POSITION means the holder is being removed or the data changed before layout.
        // Returning here avoids indexing items with -1.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        MenuAdapter adapter = this.owner;
        // The selection is stored before notifyDataSetChanged at the end, so the rebind sees the
        // new position.
        adapter.selected = position;
        MirrorDialogFragment fragment = (MirrorDialogFragment)adapter.source;
        // The cast requires every entry of the adapter's items to be a StyleItem; any other type
        // throws ClassCastException.
        StyleItem item = (StyleItem)adapter.items.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), item.name);
        EventLogger.logEvent(bundle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The bottom frame gets the style's background and becomes visible for every style,
        // whichever group its name falls in.
        fragment.bottomFrame.setBackgroundResource(item.backgroundResId);
        fragment.bottomFrame.setVisibility(View.VISIBLE);
        fragment.squareLeft.setVisibility(View.GONE);
        fragment.squareMiddle.setVisibility(View.GONE);
        fragment.squareRight.setVisibility(View.GONE);
        String category = item.name;
        // Styles in this first group of names use the single primary square.
        if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            fragment.primarySquare.setVisibility(View.VISIBLE);
            fragment.secondarySquare.setVisibility(View.GONE);
        } else if (category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || category.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            fragment.primarySquare.setVisibility(View.GONE);
            fragment.secondarySquare.setVisibility(View.VISIBLE);
        }
        // invalidate asks the top frame to redraw with the new background and square visibility.
        fragment.topFrame.invalidate();
        // Rebinds every row, so any row that reads the adapter's selected value sees the new one
        // without the old position being tracked.
        adapter.notifyDataSetChanged();
    }
}
