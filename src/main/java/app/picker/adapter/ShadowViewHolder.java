/*
 * Holds one shadow-preset row of an OptionAdapter. A tap stores the row's position as the text
 * shadow index in host's attributes and notifies host's listener, then marks the row selected and
 * redraws the list.
 */
package app.picker.adapter;

import com.belralin.app.R;
import app.text.editor.ShadowPreset;
import app.text.editor.TextEditDialog;
import app.text.editor.TextStyle;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final TextView subtitle;
    public final ConstraintLayout container;
    public final OptionAdapter adapter;

    public ShadowViewHolder(OptionAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.fontOptionView);
        this.subtitle = itemView.findViewById(R.id.colorName);

        this.container = itemView.findViewById(R.id.spinnerItemLayout1);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // With no host, only the selection change and the redraw happen.
        TextEditDialog dialog = adapter.host;
        if (dialog != null) {
            int pos = getAdapterPosition();
            ShadowPreset s = (ShadowPreset) TextStyle.getShadowPresets().get(pos);
            // The stored index is the row position, which is also the index into
            // TextStyle.getShadowPresets() looked up just above.
            dialog.model.textAttrs.setTextShadowIndex(pos);
            dialog.listener.notifyChanged();
        }
        adapter.selectedPosition = getAdapterPosition();
        adapter.notifyDataSetChanged();
    }
}
