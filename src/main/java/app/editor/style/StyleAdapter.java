/*
 * Lists drawable resources as pattern swatches for the brush view. Tapping a swatch renders its
 * drawable into a 64x64 bitmap and hands that bitmap to the brush view as its shader bitmap, then
 * rebinds the list so the highlight moves. selectedPosition starts at 0, so the first swatch is
 * highlighted before any tap, but nothing reaches the brush view until one is tapped.
 */
package app.editor.style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.brush.BrushDrawingView;

/** The patterns of the paint tool's pattern and filter brushes; a tap makes the brush view paint with it. */
public final class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {
    /**
     * Drawable resource ids, kept as passed. Their order is the list order.
     */
    public final int[] items;
    public final BrushDrawingView brushView;
    public int selectedPosition;

    public StyleAdapter(BrushDrawingView brushView, int... drawableRes) {
        this.items = drawableRes;
        this.brushView = brushView;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp in pixels. At density 2.0 that gives 112, with a padding of 14 on each side.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new StyleHolder(view);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(items[position]);
        // The selected swatch is opaque and the others are half transparent.
        view.setAlpha(position == selectedPosition ? 1.0f : 0.5f);
    }

    public final class StyleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        StyleHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An unbound holder is ignored, so items is never indexed with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), items[selectedPosition]);
            // Every pattern is drawn at 64x64, whatever the drawable's own size.
            Bitmap pattern = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, 64, 64);
            drawable.draw(new Canvas(pattern));
            brushView.setShaderBitmap(pattern);
            // A full rebind refreshes both the old and the new highlight.
            notifyDataSetChanged();
        }
    }
}
