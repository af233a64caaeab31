/*
 * Lists either font choices or shadow presets in one RecyclerView for the text editor dialog, and
 * which of the two is fixed by the constructor that runs. Every row uses the same layout.
 * FontViewHolder or ShadowViewHolder handles taps, writes the choice to host's text attributes and
 * redraws the list. onBindViewHolder reads selectedPosition to pick each row's highlighted or
 * plain background.
 */
package app.picker.adapter;

import com.belralin.app.R;
import app.text.editor.ShadowPreset;
import app.text.editor.TextEditDialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public final class OptionAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final int mode; // 0 = fonts, 1 = shadows

    /**
     * Null until assigned, and the holders skip the model update while it is null.
     */
    public TextEditDialog host;
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public OptionAdapter(Context context, ArrayList items) {
        this.mode = 1;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    /**
     * Each font resource id is boxed into items, which keeps one list type for both modes, and
     * onBindViewHolder unboxes it again.
     */
    public OptionAdapter(Context context, int[] resIds) {
        this.mode = 0;
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        items = new ArrayList<>();
        for (int i = 0, n = resIds.length; i < n; i++)
            items.add(resIds[i]);
    }

    public void setSelectedPosition(int position) {
        int prevPosition = selectedPosition;

        if (prevPosition == position) {
            return;
        }

        // Negative positions clamp to 0, so calling with -3 while row 2 is selected selects row 0
        // and refreshes rows 2 and 0.
        if (position < 0) {
            selectedPosition = 0;
        } else {
            selectedPosition = position;
        }

        // Refresh both the previously and the newly selected item so that
        // their backgrounds are redrawn.
        if (prevPosition >= 0) {
            notifyItemChanged(prevPosition);
        }
        if (selectedPosition >= 0) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any mode other than 0 builds a shadow holder, so mode 1 from the ArrayList constructor
        // lands in the default branch.
        switch (mode) {
            default:
                return new ShadowViewHolder(this, inflater.inflate(R.layout.spinner_item1, parent, false));
            case 0:
                return new FontViewHolder(this, inflater.inflate(R.layout.spinner_item1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        TextView view;

        switch (mode) {
            default: {
                ShadowViewHolder holder = (ShadowViewHolder) _holder;
                ShadowPreset preset = (ShadowPreset) items.get(position);
                view = holder.title;
                // The preset's radius, offset and color are drawn as the row text's shadow, so
                // each row previews its own effect.
                view.setShadowLayer(preset.radius, preset.dx, preset.dy, preset.color);

                // The selected row gets spinner_item_background1 and every other row gets
                // floating_rect3, and setting it on every bind stops a reused row from keeping an
                // old highlight.
                int resId = selectedPosition != position ? R.drawable.floating_rect3 : R.drawable.spinner_item_background1;
                Drawable layoutBackground = ContextCompat.getDrawable(context, resId);
                holder.container.setBackground(layoutBackground);
                holder.subtitle.setVisibility(View.INVISIBLE);
                break;
            }
            case 0: {
                FontViewHolder holder = (FontViewHolder) _holder;
                view = holder.title;
                Resources resources = context.getResources();
                // In font mode, items hold boxed font resource ids.
                int fontId = (Integer) items.get(position);

                // ResourcesCompat loads the font resource and keeps it in its typeface cache.
                Typeface typeface = ResourcesCompat.getFont(context, fontId);
                view.setTypeface(typeface);

                int resId = selectedPosition != position ? R.drawable.floating_rect3 : R.drawable.spinner_item_background1;
                Drawable layoutBackground = ContextCompat.getDrawable(context, resId);
                holder.container.setBackground(layoutBackground);
                holder.subtitle.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the row position it was created for.
        switch (mode) {
            default:
                return position;
            case 0:
                return position;
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            default:    return items.size();
            case 0:     return items.size();
        }
    }
}
