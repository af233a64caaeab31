package drip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belralin.app.R;
import com.belralin.app.editor.feature.effect.drip.DripLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The drip screen's two picture lists: mode 0 the drip styles, mode 1 the background patterns. Each item
 * is a file of that name in the app's files dir, shown as its thumbnail; a tap selects it and puts the
 * picture on the screen (the style as the drip layer, recoloured by the chosen colour; the pattern as the
 * background layer).
 */
public final class DripAdapter extends RecyclerView.Adapter<DripAdapter.ItemHolder> {
    public final DripLayout layout;
    public final int mode;
    /**
     * A raw list of file names in the files dir; itemFile casts each entry to String.
     */
    public final ArrayList items = new ArrayList();
    /**
     * callback is separate from layout: layout supplies the files dir and the Glide context, while
     * callback receives the picture. apply does nothing until callback is set.
     */
    public DripLayout callback;
    public int selected = 0;

    public DripAdapter(DripLayout layout, int mode) {
        this.layout = layout;
        this.mode = mode;
    }

    public File itemFile(int position) {
        return new File(layout.getFilesDir(), (String) items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drip, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Only the selected item shows its frame. A click refreshes the old and new positions, so
        // exactly one frame is visible.
        holder.frame.setVisibility(selected == position ? View.VISIBLE : View.GONE);
        Glide.with(layout).load(itemFile(position)).into(holder.thumbnail);
    }

    // Puts the picked style or pattern on the screen; a file that can't be read leaves the screen as it is.
    public void apply(int position) {
        Bitmap picture = BitmapFactory.decodeFile(itemFile(position).getAbsolutePath());
        // The selection has already moved by the time this returns early, so the frame follows the
        // tap even when nothing is applied.
        if (picture == null || callback == null) {
            return;
        }
        if (mode == 0) {
            Bitmap scaled = callback.scaledBitmap;
            // The style is stretched to scaledBitmap's size so the drip layer lines up with it;
            // with no scaledBitmap, the picture is used at its own size.
            callback.dripBitmap = scaled == null ? picture
                    : Bitmap.createScaledBitmap(picture, scaled.getWidth(), scaled.getHeight(), true);
            callback.dripView.setImageBitmap(callback.dripBitmap);
        } else {
            callback.backgroundView.setImageBitmap(picture);
        }
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView thumbnail;
        public final View frame;

        public ItemHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.drip_item_thumbnail);
            frame = view.findViewById(R.id.drip_item_frame);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selected;
            selected = position;
            notifyItemChanged(previous);
            notifyItemChanged(position);
            apply(position);
        }
    }
}
