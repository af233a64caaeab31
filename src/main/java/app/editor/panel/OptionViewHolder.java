/*
 * Holds the icon and label views of one PanelAdapter row. Taps on the row's container go to a
 * ClickHandler built around this holder, which keeps a reference to its adapter.
 */
package app.editor.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapter.PanelAdapter;

import app.clicks.ClickHandler;

import com.belralin.app.R;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView label;
    public final ImageView icon;
    public final PanelAdapter adapter;

    public OptionViewHolder(PanelAdapter filterAdapter, View itemView) {
        super(itemView);

        this.adapter = filterAdapter;
        // The inflated row layout must contain the icon, label and rllMainContainer ids for these
        // lookups and the click wiring to find their views.
        icon = itemView.findViewById(R.id.icon);
        label = itemView.findViewById(R.id.label);
        ((RelativeLayout) itemView.findViewById(R.id.rllMainContainer)).setOnClickListener(new ClickHandler(this, 21));
    }
}
