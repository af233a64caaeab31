package app.collage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the collage's sticker strip (layout sticker_frame_layout): the sticker's frame view. */
public final class StickerViewHolder extends RecyclerView.ViewHolder {
    /**
     * stickerView stays null until assigned; the constructor does not look it up.
     */
    public View stickerView;

    public StickerViewHolder(View view) {
        super(view);
    }
}
