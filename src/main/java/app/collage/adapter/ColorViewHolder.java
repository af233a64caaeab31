/*
 * A RecyclerView holder for one colour row; the constructor leaves the public colorView field
 * null.
 */
package app.collage.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public View colorView;

    public ColorViewHolder(View view) {
        super(view);
    }
}
