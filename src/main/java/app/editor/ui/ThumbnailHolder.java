/*
 * Row view holder for the panel list that the grid toggle installs. The constructor finds the
 * row's thumbnail and frame views and makes the whole row clickable. On click it reads the row's
 * position, looks up that item in the owning PanelAdapter's items, and reaches the dialog by
 * casting the adapter's owner to MirrorDialogFragment.
 */
package app.editor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PanelAdapter;
import strings.StringDecoder;

import com.belralin.app.R;

public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ImageView thumbnail;
    public final View frame;
    public final PanelAdapter owner;

    public ThumbnailHolder(PanelAdapter adapter, View view) {
        super(view);
        this.owner = adapter;
        // Looked up once here and reused while the holder is recycled for other rows.
        this.thumbnail = view.findViewById(R.id.thumbnail);
        this.frame = view.findViewById(R.id.frame);
        ConstraintLayout layout = view.findViewById(R.id.layout0);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        PanelAdapter adapter = this.owner;
        adapter.getClass();
        // ShowListClickListener sets owner to the dialog before attaching the adapter, which this
        // cast relies on.
        MirrorDialogFragment fragment = (MirrorDialogFragment)adapter.owner;
        if (adapter.items.get(position) == null) {
           fragment.getClass();
            new Bundle().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // An empty slot always ends here with a NullPointerException.
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
