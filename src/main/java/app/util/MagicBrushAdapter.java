/*
 * Shows a fixed set of magic brushes as thumbnails and tells the brush view which one is current.
 * The list is built once, in the constructor. Tapping a brush stores its position as the
 * selection, passes that same MagicBrush object to the brush view, and rebinds the list so the
 * selected thumbnail is the only opaque one. selectedPosition starts at 0, so the first brush is
 * highlighted before the brush view hears of any choice.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.brush.BrushDrawingView;
import app.editor.brush.MagicBrush;

import com.belralin.app.R;

import java.util.ArrayList;
import java.util.List;

/** The magic brushes of the paint tool's list; a tap makes the tapped brush the brush view's current one. */
public final class MagicBrushAdapter extends RecyclerView.Adapter<MagicBrushAdapter.BrushHolder> {
    /**
     * Built once in the constructor. Its order is the list order.
     */
    public final List<MagicBrush> items;
    public final BrushDrawingView brushView;
    public int selectedPosition;

    public MagicBrushAdapter(Context context, BrushDrawingView brushView) {
        this.items = getMagicBrushes(context);
        this.brushView = brushView;
    }

    public static List<MagicBrush> getMagicBrushes(Context context) {
        List<MagicBrush> brushes = new ArrayList<>();
        // Three brushes, in this order. The drawables passed to each one go to MagicBrush as
        // given.
        brushes.add(new MagicBrush(R.drawable.brush_magic_dot, R.drawable.brush_magic_dot, R.drawable.brush_magic_heart));
        brushes.add(new MagicBrush(R.drawable.brush_magic_heart, R.drawable.brush_magic_heart));
        brushes.add(new MagicBrush(R.drawable.brush_magic_square, R.drawable.brush_magic_square, R.drawable.brush_magic_dot));
        return brushes;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BrushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // 56 dp in pixels. At density 3.0 that gives 168, with a padding of 21 on each side.
        int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 8, size / 8, size / 8, size / 8);
        return new BrushHolder(view);
    }

    @Override
    public void onBindViewHolder(BrushHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // Only the brush's thumbnailRes is shown.
        view.setImageResource(items.get(position).thumbnailRes);
        view.setAlpha(position == selectedPosition ? 1.0f : 0.5f);
    }

    public final class BrushHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        BrushHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // An unbound holder is ignored, so items.get is never called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            // The brush view receives the list's own MagicBrush instance.
            brushView.setCurrentMagicBrush(items.get(selectedPosition));
            // A full rebind moves the opacity highlight to the tapped brush.
            notifyDataSetChanged();
        }
    }
}
