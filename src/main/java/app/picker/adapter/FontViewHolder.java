/*
 * Holds one font row of an OptionAdapter in font mode. Tapping it makes that row the selection and
 * writes the row's position as the font index of the dialog's text attributes.
 */
package app.picker.adapter;

import com.belralin.app.R;
import app.text.editor.TextEditDialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final TextView subtitle;
    public final ConstraintLayout container;
    public final OptionAdapter adapter;

    public FontViewHolder(OptionAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.fontOptionView);
        this.subtitle = itemView.findViewById(R.id.colorName);

        this.container = itemView.findViewById(R.id.spinnerItemLayout1);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int pos = getAdapterPosition();
        if (pos == -1) return; // Holder has no adapter position

        adapter.selectedPosition = pos;
        TextEditDialog dialog = adapter.host;
        // host may be null, in which case the selection still moves but no text attribute changes
        // and no listener is called.
        if (dialog != null) {
            // The position doubles as the font index, so it follows the order of the resource ids
            // the adapter was built from.
            dialog.model.textAttrs.setFontIndex(pos);
            dialog.listener.notifyChanged();
        }
        adapter.notifyDataSetChanged();
    }
}
